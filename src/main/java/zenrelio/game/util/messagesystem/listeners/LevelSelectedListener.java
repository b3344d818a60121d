/*
 * Callback receiving the level manager once a level is selected.
 */
package zenrelio.game.util.messagesystem.listeners;

import zenrelio.game.util.levelsystem.LevelManager;

public interface LevelSelectedListener {
    void levelSelected(LevelManager levelManager);
}
