package zenbenix.network.messages;

import zenbenix.network.LeaderboardType;

/**
 * Callbacks for leaderboard reads and updates, each identified by leaderboard ID.
 */
public interface LeaderboardAvailableListener {
    void leaderboardReadFailed(int id);

    void leaderboardReadSuccess(int id);

    void leaderboardUpdateFailed(int id);

    void leaderboardUpdateSuccess(int id, LeaderboardType type, boolean noEntriesToDownload);
}
