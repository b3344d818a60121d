package zenbenix.network.messages;

/**
 * Asked to start playing the given replay bytes for a leaderboard.
 */
public interface StartReplayListener {
    void onStartReplay(byte[] data, int leaderboardID);
}
