/*
 * Reports whether a leaderboard read succeeded. setData stores the ID and flag, and arrive calls
 * leaderboardReadSuccess or leaderboardReadFailed with that ID.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;

strictfp public class LeaderboardAvailableMessage implements Message<LeaderboardAvailableListener> {

    /**
     * With these defaults, a message sent before setData reports a read failure for leaderboard 0.
     */
    private int leaderboardID = 0;
    private boolean success = false;

    public strictfp void setData(int leaderboardID, boolean success) {
        this.leaderboardID = leaderboardID;
        this.success = success;
    }

    @Override
    public strictfp void arrive(LeaderboardAvailableListener listener) {
        if (success) {
            listener.leaderboardReadSuccess(leaderboardID);
        } else {
            listener.leaderboardReadFailed(leaderboardID);
        }
    }
}
