/*
 * Advances motion with an integrator built from the given physics object, then damps the spin so
 * angular velocity decays exponentially with elapsed time.
 */
package zenrelio.game.world.properties.motion;

import zenbenix.math.physics.NewtonianObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionIntegrator;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.primitives.Vector2;

public strictfp class MotionPropertyRotatingStatic extends MotionProperty {
    private final NewtonianObject object;
    private final MotionIntegrator physicsSimulator;


    public MotionPropertyRotatingStatic(NewtonianObject accelerations, Vector2 position, Vector2 velocity) {
        super(position, velocity);
        object = accelerations;
        physicsSimulator = new MotionIntegrator(object);
    }

    @Override
    protected void motionTick(float dt) {
        physicsSimulator.motionTick(getMotion(), dt);

        Motion m = getMotion();
        // Keeps 0.3^dt of the spin: dt 1 leaves 30%, and two steps of 0.5 give the same as one
        // step of 1.
        m.angularVelocity *= StrictMath.pow(0.3f, dt);
    }
}
