/*
 * Keeps an on/off leaderboard flag cached in memory and mirrored in persistent storage as the
 * integer 1 or 0, loaded once at construction and written and flushed on every change.
 */
package zenbenix.network.settings;

import zenbenix.util.storage.PersistentStorage;

public class LeaderboardSettings {

    public static final String LEADERBOARD_STRING = "LB_Enabled";

    private boolean leaderboardsEnabled = false;
    private final PersistentStorage persistentStorage;

    public LeaderboardSettings(PersistentStorage storage) {
        assert storage != null;
        persistentStorage = storage;

        // A missing key leaves the default false, and any stored value other than 1 also reads as
        // disabled.
        if (persistentStorage.contains(LEADERBOARD_STRING)) {
            leaderboardsEnabled = 1 == persistentStorage.getInteger(LEADERBOARD_STRING);
        }
    }

    public strictfp boolean leaderboardsEnabled() {
        return leaderboardsEnabled;
    }

    public strictfp void enableLeaderboards() {
        persistentStorage.save(LEADERBOARD_STRING, 1);
        persistentStorage.flush();
        leaderboardsEnabled = true;
    }

    public strictfp void disableLeaderboards() {
        persistentStorage.save(LEADERBOARD_STRING, 0);
        persistentStorage.flush();
        leaderboardsEnabled = false;
    }
}
