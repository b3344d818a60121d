/*
 * Callback for a request to move on to the next level.
 */
package zenrelio.game.util.messagesystem.listeners;

public interface LevelChangeMessageListener {
    void selectNextLevel();
}
