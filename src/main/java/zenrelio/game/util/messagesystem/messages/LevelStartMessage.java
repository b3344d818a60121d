/*
 * Message with no data whose delivery tells the receiving LevelStartListener that a new game is
 * starting.
 */
package zenrelio.game.util.messagesystem.messages;

import zenrelio.game.util.messagesystem.listeners.LevelStartListener;

import zenbenix.messagesystem.Message;

public class LevelStartMessage implements Message<LevelStartListener> {

    public LevelStartMessage() {
    }

    @Override
    public strictfp void arrive(LevelStartListener listener) {
        listener.onNewGameStarting();
    }

}
