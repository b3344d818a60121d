/*
 * Callback invoked when a new game is about to start.
 */
package zenrelio.game.util.messagesystem.listeners;

public interface LevelStartListener {
    void onNewGameStarting();
}
