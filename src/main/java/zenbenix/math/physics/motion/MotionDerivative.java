/*
 * Groups the time derivatives of a motion state: linear and angular velocity, and linear and
 * angular acceleration.
 */
package zenbenix.math.physics.motion;

import zenbenix.math.primitives.Vector2;

public strictfp class MotionDerivative {
    public Vector2 		velocity = new Vector2();
    public Vector2		acceleration = new Vector2();
    public float 		angularVelocity = 0;
    public float 		angularAcceleration = 0;
}
