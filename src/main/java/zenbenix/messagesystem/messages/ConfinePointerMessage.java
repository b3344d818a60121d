/*
 * A reusable message carrying one flag, true until confine changes it, which arrive passes to each
 * ConfinePointerListener.
 */
package zenbenix.messagesystem.messages;

import zenbenix.messagesystem.Message;

public class ConfinePointerMessage implements Message<ConfinePointerListener> {
    private boolean value = true;

    @Override
    public strictfp void arrive(ConfinePointerListener confinePointerListener) {
        confinePointerListener.confinePointer(value);
    }

    public strictfp void confine(boolean b) {
        value = b;
    }
}
