package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

/**
 * Carries the outcome of a result upload. setSuccess stores the flag and leaderboard ID, and
 * arrive passes both to onResultSent whatever their values.
 */
strictfp public class ResultSentMessage implements Message<ResultSentListener> {

    private int leaderboardID;
    private boolean success;

    public strictfp void setSuccess(boolean success, int leaderboardID) {
        this.success = success;
        this.leaderboardID = leaderboardID;
    }

    @Override
    public strictfp void arrive(ResultSentListener listener) {
        listener.onResultSent(success, leaderboardID);
    }
}
