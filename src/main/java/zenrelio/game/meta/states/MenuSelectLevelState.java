/*
 * Shows level selection using the HUD's input handler, a menu tickable built on the FPS timer and
 * the menu renderer. Entering activates LEVEL_SELECTOR_MENU; exiting hides all menus so the
 * following state controls what is shown.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.MenuRenderer;

import zenbenix.game.timers.FPSTimer;

public strictfp class MenuSelectLevelState extends GameState {

    private final NinroHud menuSystem;

    public MenuSelectLevelState ( NinroHud menuSystem,
                           FPSTimer fpsTimer,
                           Game game,
                           MenuRenderer menuRenderer  ) {
        this.hud = menuSystem;
        this.menuSystem = menuSystem;
        this.tickable = new MenuTickable(fpsTimer, game);
        this.inputHandler = hud.getInputHandler();
        renderer = menuRenderer;
    }

    @Override
    public void enterState() {
        System.out.println("Entering level selection");
        menuSystem.activateMenu(NinroHud.MenuID.LEVEL_SELECTOR_MENU);
    }

    @Override
    public void exitState() {
        System.out.println("Exiting level selection");
        menuSystem.hideAll();
    }

}
