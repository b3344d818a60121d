package zenbenix.network.messages;

/**
 * Called when a player update is requested.
 */
public interface RequestUpdatePlayerListener {
    void onPlayerUpdateRequested();
}
