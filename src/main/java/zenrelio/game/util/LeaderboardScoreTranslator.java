/*
 * Converts seconds to leaderboard scores, where shorter times score higher, and back again, and
 * masks a hero ID out of a descriptor.
 */
package zenrelio.game.util;

public strictfp class LeaderboardScoreTranslator {
    public static long ninroResultToLeaderboardScore(float sec) {
        // For example 12.5 s gives 100000000 - 12500 = 99987500, and the inverse maps 99987500
        // back to 12.5; the cast drops anything below a millisecond.
        return 100000000 - (long)(sec * 1000);
    }

    public static float leaderboardScoreToNinroResult(long score) {
        return -(float)(score - 100000000) / 1000.0f;
    }

    public static int descriptor2HeroID(long descriptor) {
        // Keeps the low six bits, so the result is always between 0 and 63.
        return (int)(descriptor & 0x3f);
    }
}
