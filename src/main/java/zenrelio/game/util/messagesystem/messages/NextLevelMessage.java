/*
 * Message with no data whose delivery asks the receiving LevelChangeMessageListener to select the
 * next level.
 */
package zenrelio.game.util.messagesystem.messages;

import zenrelio.game.util.messagesystem.listeners.LevelChangeMessageListener;

import zenbenix.messagesystem.Message;

public class NextLevelMessage implements Message<LevelChangeMessageListener> {

    @Override
    public strictfp void arrive(LevelChangeMessageListener listener) {
        listener.selectNextLevel();
    }

}
