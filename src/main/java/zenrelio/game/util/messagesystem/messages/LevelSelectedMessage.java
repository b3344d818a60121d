package zenrelio.game.util.messagesystem.messages;

import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.util.messagesystem.listeners.LevelSelectedListener;

import zenbenix.messagesystem.Message;

/**
 * A message object that is sent when a level is selected.
 */
public class LevelSelectedMessage implements Message<LevelSelectedListener> {

    private final LevelManager levelManager;

    /**
     * @param levelManager    The manager of the selected level
     */
    public LevelSelectedMessage(LevelManager levelManager) {
        // Stored once and handed unchanged to every listener the message reaches.
        this.levelManager = levelManager;
    }

    @Override
    public strictfp void arrive(LevelSelectedListener listener) {
        listener.levelSelected(levelManager);
    }

}
