/*
 * Pauses play: the HUD's input handler drives the PAUSED_MENU, a menu tickable replaces the world
 * ticker, and the world renderer keeps drawing the level behind the menu. Exiting hides all menus.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.WorldRenderer;

import zenbenix.game.timers.FPSTimer;

public strictfp class PlayingPausedState extends GameState {

    private final NinroHud menuSystem;

    public PlayingPausedState( NinroHud menuSystem,
                              FPSTimer timer,
                              Game game,
                              WorldRenderer worldRenderer ) {
        this.hud = menuSystem;
        this.menuSystem = menuSystem;
        // A menu tickable is used here instead of a world ticker.
        this.tickable = new MenuTickable(timer, game);
        this.inputHandler = menuSystem.getInputHandler();
        renderer = worldRenderer;
    }

    @Override
    public void enterState() {
        System.out.println("Entering PlayingPausedState");
        menuSystem.activateMenu(NinroHud.MenuID.PAUSED_MENU);
    }

    @Override
    public void exitState() {
        System.out.println("Exiting PlayingPausedState");
        menuSystem.hideAll();
    }
}
