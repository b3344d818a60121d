/*
 * Shifts every object in a fixed list by a constant offset each time the action fires.
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.primitives.Vector2;

public strictfp class TranslateAction extends TriggerAction {
    private final Vector2 delta;
    private final ArrayList<WorldObject> translatedObjects;

    public TranslateAction(Vector2 delta, ArrayList<WorldObject> translatedObjects) {
        this.delta = delta;
        this.translatedObjects = translatedObjects;
    }

    @Override
    public void activate(Object triggerers, float dt) {
        for (WorldObject worldObject : translatedObjects) {
            MotionProperty motionProperty = worldObject.getMotionProperty();
            // The offset is added to the position directly and is not scaled by dt, so an offset
            // of (0, 1) fired on each of 10 ticks moves an object 10 units.
            motionProperty.getMotion().position.increase(delta);
        }
    }
}
