package zenbenix.network.messages;

/**
 * Called when a RequestHTTPClientImplMessage arrives; it takes no arguments.
 */
public interface HTTPClientImplRequestListener {
    void onHTTPClientImplRequested();
}
