/*
 * Pairs a game input handler on the HUD and game world with a GameContinuingTicker and the world
 * renderer. It overrides neither enterState nor exitState, so entering and leaving it shows no
 * menu and hides none.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.util.input.GameInputHandler;
import zenrelio.game.world.tickables.GameContinuingTicker;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.WorldRenderer;

import zenbenix.game.timers.FPSTimer;

public strictfp class PlayingContinuingState extends GameState {

    public PlayingContinuingState( NinroHud menuSystem,
                          FPSTimer timer,
                          Game game,
                          GameWorld gameWorld,
                          WorldRenderer worldRenderer ) {
        this.hud = menuSystem;
        this.inputHandler = new GameInputHandler(menuSystem, gameWorld);
        this.tickable = new GameContinuingTicker(timer, game, gameWorld);
        this.renderer = worldRenderer;
    }
}
