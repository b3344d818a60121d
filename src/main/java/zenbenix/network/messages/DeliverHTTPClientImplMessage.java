/*
 * Carries a ZenbeNixHttpClientImpl, fixed at construction, and hands it to each listener it
 * arrives at through onGotHTTPClientImpl.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;
import zenbenix.network.ZenbeNixHttpClientImpl;

public class DeliverHTTPClientImplMessage implements Message<HTTPClientImplDeliveryListener> {

    private ZenbeNixHttpClientImpl impl;

    public DeliverHTTPClientImplMessage(ZenbeNixHttpClientImpl impl) {
        this.impl = impl;
    }

    @Override
    public void arrive(HTTPClientImplDeliveryListener listener) {
        listener.onGotHTTPClientImpl(impl);
    }
}
