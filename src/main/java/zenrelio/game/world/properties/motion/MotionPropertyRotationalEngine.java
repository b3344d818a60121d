/*
 * Integrates motion from the host physics object on each tick, then damps angular velocity
 * exponentially.
 */
package zenrelio.game.world.properties.motion;

import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionIntegrator;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.primitives.Vector2;

public strictfp class MotionPropertyRotationalEngine extends MotionProperty {
    private final NewtonianObject host;
    private MotionIntegrator physicsSimulator;

    public MotionPropertyRotationalEngine(NewtonianObject engine, Vector2 position, Vector2 velocity) {
        super(position, velocity);
        host = engine;
        physicsSimulator = new MotionIntegrator(host);
    }

    @Override
    protected void motionTick(float dt) {
        physicsSimulator.motionTick(motion, dt);

        Motion m = getMotion();

        // Multiplying by 0.8^dt keeps 80% of the spin per unit of time, e.g. about 89% for dt 0.5.
        m.angularVelocity *= StrictMath.pow(0.8f, dt);
    }
}
