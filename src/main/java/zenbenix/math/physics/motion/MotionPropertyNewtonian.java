/*
 * Advances the motion with an integrator built around the host object. Each tick passes the live
 * motion and dt to that integrator, after the base class has saved the previous state.
 */
package zenbenix.math.physics.motion;

import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.primitives.Vector2;

public strictfp class MotionPropertyNewtonian  extends MotionProperty {

    private final MotionIntegrator physicsSimulator;

    public MotionPropertyNewtonian(NewtonianObject 	host,
                                   Vector2 			position,
                                   Vector2 			velocity) {
        super(position, velocity);
        physicsSimulator = new MotionIntegrator(host);
    }

    protected void motionTick(float dt) {
        physicsSimulator.motionTick(motion, dt);
    }
}
