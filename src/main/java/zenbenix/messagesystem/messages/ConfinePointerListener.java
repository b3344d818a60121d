/*
 * Receives a request to turn pointer confinement on or off.
 */
package zenbenix.messagesystem.messages;

public interface ConfinePointerListener {
    void confinePointer(boolean b);
}
