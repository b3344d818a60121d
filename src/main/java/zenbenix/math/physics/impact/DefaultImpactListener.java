/*
 * Passes each impact straight to the body it was given, applying the friction impulse and then the
 * normal impulse at the point of impact. setRigidBody has to run before the first onImpact,
 * because the body field starts out null.
 */
package zenbenix.math.physics.impact;

import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.primitives.Vector2;

public strictfp class DefaultImpactListener implements ImpactListener {
    private RigidBody rigidBody;

    @Override
    public void setRigidBody(RigidBody rigidBody) {
        this.rigidBody = rigidBody;
    }

    @Override
    public void onImpact(Vector2 pointOfImpact, Vector2 frictionImpulse, Vector2 impactImpulse, Vector2 impactVelocity, Material material) {
        rigidBody.applyForce(pointOfImpact, frictionImpulse);
        rigidBody.applyForce(pointOfImpact, impactImpulse);
    }
}
