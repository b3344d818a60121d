package zenbenix.network.messages;

/**
 * Told whether a result upload succeeded, and for which leaderboard.
 */
public interface ResultSentListener {
    void onResultSent(boolean success, int leaderboardID);
}
