package zenbenix.math.physics;

import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.primitives.Vector2;

public interface ImpactListener {
    /**
     * Reports one contact with the point, normal, both velocities and the other body's material.
     */
    public void onImpact(Vector2 point,Vector2 normal,Vector2 myVelocity,Vector2 otherVelocity,Material otherMaterial);

    public void setRigidBody(RigidBody body);
}
