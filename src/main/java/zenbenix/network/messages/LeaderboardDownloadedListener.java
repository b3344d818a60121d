package zenbenix.network.messages;

import org.json.JSONArray;

import zenbenix.network.LeaderboardType;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;

/**
 * Callbacks for a finished leaderboard download; only the success case receives the data and
 * player details.
 */
public interface LeaderboardDownloadedListener {
    void onLeaderboardDownloadFailed(int id, LeaderboardType type, boolean updateExisting);

    void onLeaderboardDownloaded(int id, LeaderboardType type, JSONArray data, String playerID, ZenbeNixPlayer localPlayer, boolean updateExisting);
}
