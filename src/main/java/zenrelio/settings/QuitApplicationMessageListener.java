package zenrelio.settings;

/**
 * Zenrelio specific message listener.
 */
public interface QuitApplicationMessageListener {
    /**
     * Called by QuitApplicationMessage.arrive once for each delivery.
     */
    public void onQuitMessage();
}
