/*
 * Reports whether a leaderboard update succeeded, through the same listener interface as
 * LeaderboardAvailableMessage. On success the listener gets the ID, type and noEntriesToDownload
 * flag; on failure it gets only the ID.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;
import zenbenix.network.LeaderboardType;

strictfp public class LeaderboardUpdatedMessage implements Message<LeaderboardAvailableListener> {
    /**
     * Stays null until setData runs, unlike the other fields, which have defaults.
     */
    private LeaderboardType leaderboardType;

    private int leaderboardID = 0;
    private boolean success = false;
    private boolean noEntriesToDownload = false;

    /**
     * Returns this so a caller can fill the message and pass it on in one expression.
     */
    public strictfp LeaderboardUpdatedMessage setData(int leaderboardID, boolean success, LeaderboardType type, boolean noEntriesToDownload) {
        this.leaderboardID = leaderboardID;
        this.success = success;
        this.noEntriesToDownload = noEntriesToDownload;
        this.leaderboardType = type;
        return this;
    }

    @Override
    public strictfp void arrive(LeaderboardAvailableListener listener) {
        if (success) {
            listener.leaderboardUpdateSuccess(leaderboardID, leaderboardType, noEntriesToDownload);
        } else {
            listener.leaderboardUpdateFailed(leaderboardID);
        }
    }
}
