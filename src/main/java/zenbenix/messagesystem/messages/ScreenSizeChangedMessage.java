/*
 * Carries a width and height to ScreenSizeChangedMessageListener, and setDimensions lets one
 * instance be updated and sent again on each resize.
 */
package zenbenix.messagesystem.messages;

import zenbenix.messagesystem.Message;

public class ScreenSizeChangedMessage implements Message<ScreenSizeChangedMessageListener> {
    private int width;
    private int height;

    /**
     * Defaults to 1 by 1 rather than 0 by 0 until real dimensions are set.
     */
    public ScreenSizeChangedMessage() {
        width = 1;
        height = 1;
    }

    public ScreenSizeChangedMessage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public strictfp void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public strictfp void arrive(ScreenSizeChangedMessageListener screenSizeChangedMessageListener) {
        screenSizeChangedMessageListener.onScreenSizeChanged(width, height);
    }
}
