/*
 * Holds three leaderboard types in ranked order, starting as PLAYER, TOP and FRIENDS; store
 * replaces all three at once and the getters read them back.
 */
package zenrelio.hud.huds.level;

import zenbenix.network.LeaderboardType;

public strictfp class LeaderboardPreference {
    LeaderboardType first = LeaderboardType.PLAYER;
    LeaderboardType second = LeaderboardType.TOP;
    LeaderboardType third = LeaderboardType.FRIENDS;

    public void store(LeaderboardType firstType, LeaderboardType secondType, LeaderboardType thirdType) {
        first = firstType;
        second = secondType;
        third = thirdType;
    }

    public LeaderboardType getFirst() {
        return first;
    }
    public LeaderboardType getSecond() {
        return second;
    }
    public LeaderboardType getThird() {
        return third;
    }
}
