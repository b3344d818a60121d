/*
 * Shows the shop using the HUD's input handler, a menu tickable and the menu renderer. Entering
 * activates SHOP_MENU and exiting hides all menus so the next state decides what appears.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.MenuRenderer;

import zenbenix.game.timers.FPSTimer;

public strictfp class MenuShopState extends GameState {

    private final NinroHud menuSystem;

    public MenuShopState( NinroHud menuSystem,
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
        System.out.println("Entering shop");
        menuSystem.activateMenu(NinroHud.MenuID.SHOP_MENU);
    }

    @Override
    public void exitState() {
        System.out.println("Exiting shop");
        menuSystem.hideAll();
    }
}
