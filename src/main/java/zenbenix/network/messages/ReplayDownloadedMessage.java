/*
 * Carries a downloaded replay and the leaderboard entry it belongs to. A null data array means the
 * download failed, and arrive then calls onReplayDownloadFailed instead of onReplayDownloaded.
 */
package zenbenix.network.messages;

import zenbenix.messagesystem.Message;
import zenbenix.network.leaderboardclient.LeaderboardEntry;

strictfp public class ReplayDownloadedMessage implements Message<ReplayDownloadedListener> {

    private byte[] data = null;
    private int leaderboardID = -1;
    /**
     * Owned by the message: setData fills it through copyFrom instead of storing the caller's
     * reference.
     */
    private final LeaderboardEntry entry = new LeaderboardEntry();

    public strictfp ReplayDownloadedMessage setData(byte[] data, int leaderboardID, LeaderboardEntry entry) {
        this.data = data;
        this.leaderboardID = leaderboardID;
        this.entry.copyFrom(entry);
        return this;
    }

    @Override
    public strictfp void arrive(ReplayDownloadedListener listener) {
        if (data != null) {
            listener.onReplayDownloaded(data, leaderboardID, entry);
        } else {
            listener.onReplayDownloadFailed(leaderboardID, entry);
        }
    }
}
