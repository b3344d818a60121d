package zenbenix.math.physics.motion;

import zenbenix.math.physics.NewtonianObject;

/**
 * Fourth-order Runge-Kutta step of a Motion under the host's accelerations, which are sampled at
 * the intermediate states.
 */
public strictfp class MotionIntegrator {
    private final NewtonianObject host;
    private final Motion state = new Motion();
    private final MotionDerivative a = new MotionDerivative(), b = new MotionDerivative(),
            c = new MotionDerivative(), d = new MotionDerivative();

    public MotionIntegrator(NewtonianObject host) {
        this.host = host;
    }

    /**
     * Advances the motion in place by dt; dt 0 leaves it untouched.
     */
    public void motionTick(Motion motion, float dt) {
        if (dt == 0)
            return;
        evaluate(motion, 0, null, a);
        evaluate(motion, dt * 0.5f, a, b);
        evaluate(motion, dt * 0.5f, b, c);
        evaluate(motion, dt, c, d);
        float w = dt / 6;
        motion.position.x += w * (a.velocity.x + 2 * (b.velocity.x + c.velocity.x) + d.velocity.x);
        motion.position.y += w * (a.velocity.y + 2 * (b.velocity.y + c.velocity.y) + d.velocity.y);
        motion.velocity.x += w * (a.acceleration.x + 2 * (b.acceleration.x + c.acceleration.x) + d.acceleration.x);
        motion.velocity.y += w * (a.acceleration.y + 2 * (b.acceleration.y + c.acceleration.y) + d.acceleration.y);
        motion.angle += w * (a.angularVelocity + 2 * (b.angularVelocity + c.angularVelocity) + d.angularVelocity);
        motion.angularVelocity += w * (a.angularAcceleration + 2 * (b.angularAcceleration + c.angularAcceleration) + d.angularAcceleration);
    }

    /**
     * Rates at the state reached from initial by following derivative (none: initial itself)
     * for time t. The host's acceleration vector is copied, since hosts reuse it.
     */
    private void evaluate(Motion initial, float t, MotionDerivative derivative, MotionDerivative out) {
        state.copyState(initial);
        if (derivative != null) {
            state.position.x += derivative.velocity.x * t;
            state.position.y += derivative.velocity.y * t;
            state.velocity.x += derivative.acceleration.x * t;
            state.velocity.y += derivative.acceleration.y * t;
            state.angle += derivative.angularVelocity * t;
            state.angularVelocity += derivative.angularAcceleration * t;
        }
        out.velocity.copyFrom(state.velocity);
        out.angularVelocity = state.angularVelocity;
        out.acceleration.copyFrom(host.acceleration(state, t));
        out.angularAcceleration = host.angularAcceleration(state, t);
    }
}
