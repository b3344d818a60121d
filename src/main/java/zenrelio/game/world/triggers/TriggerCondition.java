/*
 * Base for trigger checks, each with its own enabled flag.
 */
package zenrelio.game.world.triggers;

public abstract strictfp class TriggerCondition implements EnablableObject {
    private EnablableProperty enablableProperty = new EnablableProperty();

    public boolean triggeredWrapper() {
        // Disabled conditions report false without calling triggered, so their side effects do not
        // happen.
        return enablableProperty.isEnabled() ? triggered() : false;
    }

    @Override
    public EnablableProperty getEnablableProperty() {
        return enablableProperty;
    }

    public abstract boolean triggered();

    public abstract Object data();
}
