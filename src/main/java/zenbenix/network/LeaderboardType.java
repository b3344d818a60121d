/*
 * The leaderboard type passed to entry requests built by TaskFactory.
 */
package zenbenix.network;

public enum LeaderboardType {
    TOP,
    PLAYER,
    FRIENDS,
}
