/*
 * Integrates a spring, x'' = -x and angle'' = -angle, over ten 0.1 s steps with MotionIntegrator.
 * The result at t = 1 must match the exact cosine and sine solutions within 2e-6.
 */
package zenbenix.math.physics.motion;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.primitives.Vector2;

public class MotionIntegratorTest {

    /** Springs x'' = -x and angle'' = -angle; the returned vector is reused like the game's hosts do. */
    private static final NewtonianObject SPRING = new NewtonianObject() {
        // Each call overwrites and returns this one vector, so a value kept from an earlier call
        // changes at the next.
        private final Vector2 shared = new Vector2();

        public Vector2 acceleration(Motion motion, float dt) {
            return shared.set(-motion.position.x, -motion.position.y);
        }

        public float angularAcceleration(Motion motion, float dt) {
            return -motion.angle;
        }
    };

    @Test
    public void rungeKuttaFollowsAStateDependentAcceleration() {
        Motion motion = new Motion();
        // Starting at x = 1 with no velocity, the exact path is x = cos t and v = -sin t.
        motion.position.set(1, 0);
        // Starting at angle 0 with spin 1, the exact path is angle = sin t and spin = cos t.
        motion.angularVelocity = 1;
        MotionIntegrator integrator = new MotionIntegrator(SPRING);
        for (int i = 0; i < 10; i++) {
            integrator.motionTick(motion, 0.1f);
        }
        // Euler would miss cos(1) by about 0.02, midpoint by about 1e-3.
        assertEquals(StrictMath.cos(1), motion.position.x, 2e-6);
        assertEquals(-StrictMath.sin(1), motion.velocity.x, 2e-6);
        assertEquals(StrictMath.sin(1), motion.angle, 2e-6);
        assertEquals(StrictMath.cos(1), motion.angularVelocity, 2e-6);
        // y starts at 0, so its acceleration -y stays 0 and it never moves.
        assertEquals(0, motion.position.y, 0);
    }
}
