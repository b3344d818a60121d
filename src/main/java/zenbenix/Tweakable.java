package zenbenix;

import zenbenix.messagesystem.MessageSystem;

/**
 * Each should tweak some game mechanic.
 */
public abstract strictfp class Tweakable {
    /**
     * This constructor keeps neither argument; subclasses must store what they need.
     */
    public Tweakable(String tweakableName, MessageSystem messageSystem) {
    }

    public abstract void increase(int amount);
}
