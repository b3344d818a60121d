/*
 * Fires when at least one candidate object is strictly within a given distance of a source point.
 * The objects found are exposed as data, so actions such as teleport or speed boost can act on
 * exactly them.
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.motion.Motion;
import zenbenix.math.physics.motion.MotionProperty;

public strictfp class ProximityCondition extends TriggerCondition {
    /**
     * One list is reused across checks and is returned by data(). Its contents stay valid only
     * until the next triggered() call.
     */
    private final ArrayList<WorldObject> triggerers = new ArrayList<WorldObject>();

    private final Motion source;
    private final ArrayList<? extends WorldObject> possibleTriggerers;
    private final float distanceSquared;

    public ProximityCondition(float distance, Motion source, ArrayList<? extends WorldObject> possibleTriggerers) {
        this.source = source;
        this.possibleTriggerers = possibleTriggerers;
        // Squared once here so each check compares squared distances without a square root.
        this.distanceSquared = distance * distance;
    }

    @Override
    public boolean triggered() {
        // Cleared first so the list holds only the objects found by this check.
        triggerers.clear();
        for (WorldObject worldObject : possibleTriggerers) {
            MotionProperty motionProperty = worldObject.getMotionProperty();
            // Candidates with no motion property have no position and are skipped.
            if (motionProperty != null) {
                float dd = motionProperty.getPosition().distanceSquared(source.position);
                // The comparison is strict: with distance 2 (squared 4), an object at squared
                // distance exactly 4 does not count.
                if (dd < distanceSquared) {
                    triggerers.add(worldObject);
                }
            }
        }
        return !triggerers.isEmpty();
    }

    @Override
    public Object data() {
        return triggerers;
    }
}
