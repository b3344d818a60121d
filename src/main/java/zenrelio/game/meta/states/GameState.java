package zenrelio.game.meta.states;

import zenrelio.game.world.tickables.Tickable;
import zenrelio.ui.graphics.StateRenderer;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

/**
 * This abstract class provides components that should always be available.
 * 
 * Components to provide:
* - Input (Overall control, key bindings)
* - Renderer
* - Tickable
* - HUD
**/

public abstract strictfp class GameState {

    /**
     * Subclass constructors fill these four fields; the getters below only return them, so a field
     * left unset is returned as null.
     */
    protected InputHandler inputHandler;
    protected StateRenderer renderer;
    protected Tickable tickable;
    protected CascadingComponent hud;

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    public Tickable getTickable() {
        return tickable;
    }

    public MenuComponent getHud() {
        return hud;
    }

    public StateRenderer getRenderer() {
        return renderer;
    }

    /**
     * Default hooks do nothing; states that need setup or teardown override them.
     */
    public void enterState() {
    }

    public void exitState() {
    }

}
