/*
 * Carries a downloaded leaderboard, or the failure to download one, to a
 * LeaderboardDownloadedListener. setData overwrites every field at once, so one instance can be
 * filled and sent again, as GetTopLeaderboardTask does. arrive chooses the callback from success.
 */
package zenbenix.network.messages;

import org.json.JSONArray;

import zenbenix.messagesystem.Message;
import zenbenix.network.LeaderboardType;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;

strictfp public class LeaderboardDownloadedMessage implements Message<LeaderboardDownloadedListener> {

    private JSONArray leaderboardData = null;
    private int leaderboardID = 0;
    private LeaderboardType leaderboardType = LeaderboardType.TOP;
    private ZenbeNixPlayer player;
    private String playerID;
    private boolean success = false;
    private boolean updateExisting = false;

    /**
     * The argument order differs from the field order: success comes before updateExisting. For
     * example, GetTopLeaderboardTask passes true, false for a completed top download.
     */
    public strictfp void setData(int leaderboardID, JSONArray leaderboardData, LeaderboardType type, String playerID, ZenbeNixPlayer player, boolean success, boolean updateExisting) {
        this.leaderboardData = leaderboardData;
        this.leaderboardID = leaderboardID;
        this.leaderboardType = type;
        this.playerID = playerID;
        this.player = player;
        this.updateExisting = updateExisting;
        this.success = success;
    }

    @Override
    public strictfp void arrive(LeaderboardDownloadedListener listener) {
        if (success) {
            listener.onLeaderboardDownloaded(leaderboardID, leaderboardType, leaderboardData, playerID, player, updateExisting);
        } else {
            // On failure the data, player and player ID are not passed on, even if they were set.
            listener.onLeaderboardDownloadFailed(leaderboardID, leaderboardType, updateExisting);
        }
    }
}
