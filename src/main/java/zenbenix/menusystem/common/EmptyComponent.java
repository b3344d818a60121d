/*
 * A placeholder component that draws nothing, does no per-tick work and takes no input through a
 * NoInputHandler. Child calls are passed on to its parent unchanged. It can be built from either a
 * parent menu component or a message system.
 */
package zenbenix.menusystem.common;

import gles.GraphicsEngine;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;
import zenbenix.messagesystem.MessageSystem;

public strictfp class EmptyComponent extends CascadingComponent {
    private final InputHandler inputHandler;

    public EmptyComponent(MenuComponent parent) {
        super(parent);
        inputHandler = new NoInputHandler();
    }

    /**
     * Hands the message system to the base class instead of a parent component.
     */
    public EmptyComponent(MessageSystem messageSystem) {
        super(messageSystem);
        inputHandler = new NoInputHandler();
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // Relays the call with the same who and what.
        getParent().childComponentCall(who, what);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
    }

    @Override
    public void userTick(float dt) {
    }
}
