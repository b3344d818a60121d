/*
 * Fixes an object at a position with zero velocity; ticking leaves its motion untouched.
 */
package zenrelio.game.world.properties.motion;

import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.primitives.Vector2;

public strictfp class MotionPropertyStatic extends MotionProperty {

    public MotionPropertyStatic (Vector2 position) {
        super(position, new Vector2());
    }

    @Override
    protected void motionTick(float dt) {

    }
}
