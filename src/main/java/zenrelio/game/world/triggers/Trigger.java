/*
 * Ties conditions to actions: while enabled, each tick checks every condition in order, and each
 * one that fires runs all actions with that condition's data. Both lists are only appended to and
 * keep their insertion order.
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

import zenbenix.game.World;
import zenbenix.game.objects.WorldObject;

public strictfp class Trigger extends WorldObject implements EnablableObject {
    /**
     * Starts disabled, so tick does nothing until this flag is set to true.
     */
    private EnablableProperty enablableProperty = new EnablableProperty();
    private ArrayList<TriggerCondition> conditions = new ArrayList<TriggerCondition>();
    private ArrayList<TriggerAction> actions = new ArrayList<TriggerAction>();

    public Trigger() {

    }

    public Trigger(TriggerCondition condition, TriggerAction action) {
        addCondition(condition);
        addAction(action);
    }

    @Override
    public final void tick(World world, float dt) {
        if (enablableProperty.isEnabled()) {
            check(dt);
        }
    }

    public void check(float dt) {
        // Each firing condition runs every action once more, so two conditions firing in the same
        // tick run the actions twice, each time with different data.
        for (int i = 0; i < conditions.size(); i++) {
            TriggerCondition condition = conditions.get(i);
            // triggeredWrapper skips disabled conditions. data() is read only after triggered(),
            // which fills in or updates it in some conditions.
            if (condition.triggeredWrapper()) {
                activate(condition.data(), dt);
            }
        }
    }

    /**
     * Can be called directly; it bypasses the trigger's enabled flag but still skips disabled
     * actions.
     */
    public void activate(Object data, float dt) {
        for (TriggerAction action : actions) {
            action.activateWrapper(data, dt);
        }
    }

    public void addAction(TriggerAction action) {
        actions.add(action);
    }

    public void addCondition(TriggerCondition condition) {
        conditions.add(condition);
    }

    @Override
    public EnablableProperty getEnablableProperty() {
        return enablableProperty;
    }
}
