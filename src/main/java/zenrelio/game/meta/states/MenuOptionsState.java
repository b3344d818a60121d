/*
 * Shows the options menu: it uses the HUD's input handler, a menu tickable and the menu renderer.
 * Entering activates OPTIONS_MENU and exiting hides all menus, so the state that follows activates
 * its own.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.MenuRenderer;

import zenbenix.game.timers.FPSTimer;

public strictfp class MenuOptionsState extends GameState {

    private final NinroHud menuSystem;

    public MenuOptionsState( NinroHud menuSystem,
                              FPSTimer timer,
                              Game game,
                              MenuRenderer menuRenderer ) {
        this.hud = menuSystem;
        this.menuSystem = menuSystem;
        this.tickable = new MenuTickable(timer, game);
        this.inputHandler = hud.getInputHandler();
        renderer = menuRenderer;
    }

    @Override
    public void enterState() {
        System.out.println("Entering options");
        menuSystem.activateMenu(NinroHud.MenuID.OPTIONS_MENU);
    }

    @Override
    public void exitState() {
        System.out.println("Exiting options");
        menuSystem.hideAll();
    }
}
