/*
 * Callback pair notified when a rope is attached or detached.
 */
package zenrelio.game.util.messagesystem.listeners;

public interface RopeMessageListener {
    void ropeAttached();
    void ropeDetached();
}
