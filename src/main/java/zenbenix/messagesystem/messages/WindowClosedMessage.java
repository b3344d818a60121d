/*
 * A stateless message whose arrive only calls onWindowClosed; SoulNetThread listens for it to stop
 * itself.
 */
package zenbenix.messagesystem.messages;

import zenbenix.messagesystem.Message;

public class WindowClosedMessage implements Message<WindowClosedListener> {

    @Override
    public strictfp void arrive(WindowClosedListener windowClosedListener) {
        windowClosedListener.onWindowClosed();
    }
}
