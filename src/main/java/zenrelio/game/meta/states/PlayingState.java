/*
 * Runs live play with a game input handler and a WorldTicker on the shared game world. Entering
 * confines the pointer unless the world is in replay mode. Exiting releases it and stores the
 * world's elapsed seconds as the run's time, which the level completed screen later reads.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.util.input.GameInputHandler;
import zenrelio.game.world.PlayMode;
import zenrelio.game.world.tickables.WorldTicker;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.WorldRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.messagesystem.messages.ConfinePointerMessage;

public strictfp class PlayingState extends GameState {

    /**
     * One message object is reused; its confine flag is set before each send.
     */
    private final ConfinePointerMessage msg = new ConfinePointerMessage();
    private final GameWorld gameWorld;

    public PlayingState( NinroHud menuSystem,
                          FPSTimer timer,
                          Game game,
                          GameWorld gameWorld,
                          WorldRenderer worldRenderer ) {
        this.hud = menuSystem;
        this.inputHandler = new GameInputHandler(menuSystem, gameWorld);
        this.tickable = new WorldTicker(timer, game, gameWorld);
        this.renderer = worldRenderer;
        this.gameWorld = gameWorld;
    }

    @Override
    public void enterState() {
        if(gameWorld.getPlayMode() != PlayMode.REPLAY) {
            msg.confine(true);
            hud.getMessageSystem().send(msg);
        }
    }

    @Override
    public void exitState() {
        // Release is sent on every exit, including after a replay where nothing was confined.
        msg.confine(false);
        hud.getMessageSystem().send(msg);
        float timeUsed = gameWorld.getWorld().getSeconds();
        // The time is stored on exit, so it is available when LevelCompletedState reads
        // getTimeUsed.
        gameWorld.getLevelStatistics().setTimeUsed(timeUsed);
    }
}
