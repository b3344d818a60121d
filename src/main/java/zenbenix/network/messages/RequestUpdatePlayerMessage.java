package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

/**
 * Has no payload; each arrival calls onPlayerUpdateRequested on the listener.
 */
strictfp public class RequestUpdatePlayerMessage implements Message<RequestUpdatePlayerListener> {

    @Override
    public strictfp void arrive(RequestUpdatePlayerListener listener) {
        listener.onPlayerUpdateRequested();
    }
}
