/*
 * Receives the new width and height after a screen size change.
 */
package zenbenix.messagesystem.messages;

public interface ScreenSizeChangedMessageListener {
    void onScreenSizeChanged(int width, int height);
}
