package zenbenix.math.physics;

import zenbenix.math.physics.motion.Motion;
import zenbenix.math.primitives.Vector2;

/**
 * Gives linear and angular acceleration for a motion over a step of length dt.
 */
public interface NewtonianObject {

    /**
     * Return the linear acceleration for the provided motion.
     */
    Vector2 acceleration(Motion motion, float dt);

    /**
     * Return the angular acceleration for the provided motion.
     */
    float angularAcceleration(Motion motion, float dt);

}
