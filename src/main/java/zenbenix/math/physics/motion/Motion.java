/*
 * Holds the mutable state of a body as position, velocity, angle and angular velocity. The vectors
 * are final, so clear and copyState overwrite them in place and never replace them.
 */
package zenbenix.math.physics.motion;

import zenbenix.math.primitives.Vector2;

public strictfp class Motion {

    public final Vector2 	position = new Vector2();
    public final Vector2 	velocity = new Vector2();
    public float 			angle;
    public float 			angularVelocity;

    public void clear() {
        position.x = position.y = 0;
        velocity.x = velocity.y = 0;
        angularVelocity = angle = 0;
    }

    public void copyState(Motion motion) {
        position.copyFrom(motion.position);
        velocity.copyFrom(motion.velocity);
        angle = motion.angle;
        angularVelocity = motion.angularVelocity;
    }
}
