/*
 * Handles the level-completed screen by ticking only the HUD and the visual world each frame. It
 * registers with the message system at construction for next-level messages. selectNextLevel asks
 * the level manager to advance and requests NEW_GAME on success, otherwise SELECT_LEVEL.
 */
package zenrelio.game.world.tickables;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.game.util.messagesystem.listeners.LevelChangeMessageListener;
import zenrelio.game.util.messagesystem.messages.NextLevelMessage;

import zenbenix.game.timers.FPSTimer;
import zenbenix.messagesystem.MessageSystem;

public strictfp class LevelCompletedTicker extends AbstractTickable implements LevelChangeMessageListener {

    private final Game game;
    private final GameWorld gameWorld;
    private final MessageSystem messageSystem;

    public LevelCompletedTicker(FPSTimer timer, Game game, GameWorld gameWorld, MessageSystem messageSystem) {
        super(timer);
        this.game = game;
        this.gameWorld = gameWorld;
        this.messageSystem = messageSystem;
        // Registers this instance as the listener for NextLevelMessage as soon as it is
        // constructed.
        messageSystem.registerListener(NextLevelMessage.class, this);
    }

    @Override
    public void timedTick(float dt) {
        game.getHud().tick(dt);
        // Only the visual tick runs here, so visuals keep animating while the world simulation is
        // not advanced.
        gameWorld.getWorld().visualWorld.visualTick(dt);
    }

    @Override
    public void selectNextLevel() {
        boolean ok = gameWorld.getLevelManager().selectNextLevel();
        // A false result from the level manager sends the game to level selection instead of a new
        // game.
        if( ok ) {
            requestStateChange(NinroGameStateID.NEW_GAME);
        } else {
            requestStateChange(NinroGameStateID.SELECT_LEVEL);
        }
    }
}
