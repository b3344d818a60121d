/*
 * Keeps the window's pixel size current from screen-size messages and turns it into component
 * dimensions in menu units. The width is fixed at 2 and the height follows the window's
 * height-to-width ratio. It draws nothing, supplies no input handler and ignores child calls.
 */
package zenbenix.menusystem.common;

import gles.GraphicsEngine;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.messagesystem.messages.ScreenSizeChangedMessage;
import zenbenix.messagesystem.messages.ScreenSizeChangedMessageListener;

/**
 * This class is used to capture size changes of the window.
 * It listens for window size changes, and accordingly alters
 * its own size.
 */
public strictfp class WindowComponent extends CascadingComponent implements ScreenSizeChangedMessageListener {
    private int width;
    private int height;

    public WindowComponent(MessageSystem messageSystem) {
        // Starts at 1 by 1 pixels, so getAspectRatio returns 1 until the first size message
        // arrives.
        this(messageSystem, 1, 1);
    }

    public WindowComponent(MessageSystem messageSystem, int width, int height) {
        super(messageSystem);

        this.width = width;
        this.height = height;

        // Registering here means size updates reach onScreenSizeChanged from construction onward.
        messageSystem.registerListener(ScreenSizeChangedMessage.class, this);
    }

    public InputHandler getInputHandler() {
        // There is no input handler; callers get null.
        return null;
    }

    @Override
    public void childComponentCall(String name, String param) {
    }

    @Override
    public void draw(GraphicsEngine gm) {
    }

    @Override
    public void userTick(float dTime) {
    }

    @Override
    public void onScreenSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;

        float dimX = 2;
        // Width is always 2 units and height scales by height/width, so an 800 by 600 window gives
        // 2 by 1.5.
        float dimY = 2.0f * height / width;

        setTargetDimensions(dimX, dimY);
        // The raw dimensions get the same values as the target, not only the target.
        getRawDimensions().x = dimX;
        getRawDimensions().y = dimY;
    }

    public float getAspectRatio() {
        // Width over height, computed in float: 800 by 600 gives about 1.333.
        return width * 1.0f / height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
