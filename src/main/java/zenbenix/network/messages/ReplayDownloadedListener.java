package zenbenix.network.messages;

import zenbenix.network.leaderboardclient.LeaderboardEntry;

/**
 * Callbacks for a replay download; both receive the leaderboard ID and entry.
 */
public interface ReplayDownloadedListener {
    void onReplayDownloadFailed(int leaderboardID, LeaderboardEntry entry);

    void onReplayDownloaded(byte[] data, int leaderboardID, LeaderboardEntry entry);
}
