/*
 * Shows episode selection: it drives the HUD's own input handler with a menu tickable and the menu
 * renderer. Entering activates the EPISODE_SELECTION menu; exiting hides all menus so the next
 * state starts with none showing.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.world.tickables.MenuTickable;
import zenrelio.hud.huds.NinroHud;
import zenrelio.ui.graphics.renderer.MenuRenderer;

import zenbenix.game.timers.FPSTimer;

public strictfp class MenuEpisodeState extends GameState {

    private final NinroHud menuSystem;
    
    public MenuEpisodeState( NinroHud menuSystem,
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
        System.out.println("Entering episode selection");
        menuSystem.activateMenu(NinroHud.MenuID.EPISODE_SELECTION);
    }
    
    @Override
    public void exitState() {
        System.out.println("Exiting episode selection");
        // The next state's enterState activates its own menu after this.
        menuSystem.hideAll();
    }
}
