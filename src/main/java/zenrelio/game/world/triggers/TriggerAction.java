/*
 * Base for trigger effects. Each action carries its own enabled flag, and the trigger calls
 * activateWrapper so disabled actions are skipped.
 */
package zenrelio.game.world.triggers;

public abstract strictfp class TriggerAction implements EnablableObject {
    private EnablableProperty enablableProperty = new EnablableProperty();

    @Override
    public EnablableProperty getEnablableProperty() {
        return enablableProperty;
    }

    /**
     * Disabled actions do nothing; they start disabled.
     */
    public void activateWrapper(Object data, float dt) {
        if (enablableProperty.isEnabled()) {
            activate(data, dt);
        }
    }

    public abstract void activate(Object data, float dt);
}
