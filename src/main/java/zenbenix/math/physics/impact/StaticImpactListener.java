/*
 * Ignores both the body it is handed and every impact, so collisions reported through it never
 * push an object.
 */
package zenbenix.math.physics.impact;

import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.primitives.Vector2;

public strictfp class StaticImpactListener implements ImpactListener {
    @Override
    public void setRigidBody(RigidBody body) {

    }

    @Override
    public void onImpact(Vector2 pointOfImpact, Vector2 frictionImpulse, Vector2 impactImpulse, Vector2 impactVelocity, Material material) {

    }


}
