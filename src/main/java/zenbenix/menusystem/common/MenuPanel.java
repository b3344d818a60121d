/*
 * An invisible component with no drawing, no per-tick work and no input handling of its own. It
 * only forwards calls from its children to its own parent, so calls raised beneath it reach the
 * component above.
 */
package zenbenix.menusystem.common;

import gles.GraphicsEngine;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;

public strictfp class MenuPanel extends CascadingComponent {

    private final InputHandler inputHandler = new NoInputHandler();

    public MenuPanel(MenuComponent parent) {
        super(parent);
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        getParent().childComponentCall(who, what);
    }

    @Override
    public void draw(GraphicsEngine gm) {
    }

    @Override
    public void userTick(float dTime) {
    }

}
