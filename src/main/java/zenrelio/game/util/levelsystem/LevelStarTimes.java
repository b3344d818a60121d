package zenrelio.game.util.levelsystem;

/**
 * LevelStarTimes contains all the starlimits for one level
 * (best times that give 1 star, 2 star, 3 star)
 *
 */
public strictfp class LevelStarTimes {

    /**
     * Index 0 holds the three-star limit, so the limits rise with the index.
     */
    private final float[] starTimes = new float[3];

    public LevelStarTimes(float threeStarTime, float twoStarTime, float oneStarTime) {
        starTimes[0] = threeStarTime;
        starTimes[1] = twoStarTime;
        starTimes[2] = oneStarTime;
    }

    public int starCount(float bestTime) {
        // With 5/10/15: a time of 5 gives 3 stars, 12 gives 1 and 20 gives 0. Limits are
        // inclusive.
        for (int index = 0; index < 3; index++) {
            if (bestTime <= starTimes[index]) {
                return 3 - index;
            }
        }
        return 0;
    }

    public float getLimit(int i) {
        // i must be 0 to 3. 1e12 is used when no star has been earned.
        return (i == 0) ? 1e12f : starTimes[3 - i];
    }
}
