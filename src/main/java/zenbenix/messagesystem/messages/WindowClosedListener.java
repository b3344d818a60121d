/*
 * Called when the window closes; it carries no data.
 */
package zenbenix.messagesystem.messages;

public interface WindowClosedListener {
    void onWindowClosed();
}
