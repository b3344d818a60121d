package zenbenix.math.physics;

import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.primitives.Vector2;

public interface ImpactListener {
    /**
     * Reports one contact with the point, friction and impact impulses, velocity and the other
     * body's material.
     */
    public void onImpact(Vector2 pointOfImpact,Vector2 frictionImpulse,Vector2 impactImpulse,Vector2 impactVelocity,Material otherMaterial);

    public void setRigidBody(RigidBody body);
}
