package zenbenix.network.messages;

import zenbenix.network.ZenbeNixHttpClientImpl;

/**
 * Receives the HTTP client implementation that DeliverHTTPClientImplMessage carries.
 */
public interface HTTPClientImplDeliveryListener {
    void onGotHTTPClientImpl(ZenbeNixHttpClientImpl impl);
}
