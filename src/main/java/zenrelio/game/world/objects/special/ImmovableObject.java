/*
 * Wraps any given polygon as a fixed plastic obstacle. Its position comes from a static motion
 * property, its rigid body gets a mass of 1e7, and it reports zero linear and angular acceleration
 * to the physics.
 */
package zenrelio.game.world.objects.special;

import zenrelio.game.world.properties.motion.MotionPropertyStatic;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.impact.StaticImpactListener;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.primitives.Vector2;

/**
 * An immovable object.
 */
public strictfp class ImmovableObject extends WorldObject implements NewtonianObject {
    /**
     * Every acceleration call returns this same instance, so changing it would change every later
     * result.
     */
    private final Vector2 accelerationAns = new Vector2(0, 0);

    public ImmovableObject(float x, float y, Polygon polygon) {
        motionProperty = new MotionPropertyStatic(new Vector2(x, y));
        shape = polygon;
        physicsProperty = new RigidBodyPhysics(this, this, new StaticImpactListener(), Material.PLASTIC, 1e7f, 2);
    }

    @Override
    public Vector2 acceleration(Motion state, float t) {
        return accelerationAns;
    }

    @Override
    public float angularAcceleration(Motion state, float t) {
        return 0;
    }

    public void repositionOnImpact(Vector2 change) {
    }


}
