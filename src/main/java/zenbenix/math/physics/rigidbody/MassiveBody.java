/*
 * Models a body that does not move. Mass and moment of inertia are set to 1e9, so its 1/m and 1/I
 * terms in impulse sums are close to zero. It reports one shared, unchanging vector as its
 * rotational velocity, and it ignores every applied force.
 */
package zenbenix.math.physics.rigidbody;

import zenbenix.math.physics.Material;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.primitives.Vector2;

public strictfp class MassiveBody extends RigidBody {
    private final Vector2 nullVector = new Vector2();

    public MassiveBody(Motion motion, Material material) {
        super(motion, material);
        setMass(1e9f);
        setMomentOfInertia(1e9f);
    }

    @Override
    public Vector2 rotationalVelocityAtPoint(Vector2 r) {
        return nullVector;
    }

    @Override
    public void applyForce(Vector2 point, Vector2 force) { }

}
