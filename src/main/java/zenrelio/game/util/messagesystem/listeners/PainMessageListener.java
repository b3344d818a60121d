/*
 * Receives penalty and bonus amounts, as PainMessage splits them by sign.
 */
package zenrelio.game.util.messagesystem.listeners;

public interface PainMessageListener {
    void gotPenalty(float amount);
    void gotBonus(float amount);
}
