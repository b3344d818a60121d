package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

/**
 * Has no payload; arriving simply asks the listener to provide the HTTP client implementation.
 */
public class RequestHTTPClientImplMessage implements Message<HTTPClientImplRequestListener> {

    @Override
    public void arrive(HTTPClientImplRequestListener listener) {
        listener.onHTTPClientImplRequested();
    }
}
