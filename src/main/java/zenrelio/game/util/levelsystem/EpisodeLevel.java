/*
 * Holds one level's file, name, star thresholds, owning episode, index and leaderboard ID, plus
 * two info texts kept in an Info object. Star questions are handed to LevelStarTimes.
 */
package zenrelio.game.util.levelsystem;

/**
 * Holds information about a single level
 *
 */
public strictfp class EpisodeLevel {

    private final String fileName;
    private final String levelName;
    private final LevelStarTimes starTimes;
    private final Episode episode;
    private final int levelIndex;
    private final int leaderboardID;
    private final Info levelInfo;


    // Data class
    public static final strictfp class Info {
        public String bot;
        public String top;
    }


    public EpisodeLevel(Episode episode, String fileName, String levelName, LevelStarTimes starTimes, int index, int leaderboardID, String infoTop, String infoBot) {
        this.fileName = fileName;
        this.levelName = levelName;
        this.starTimes = starTimes;
        this.episode = episode;
        this.levelIndex = index;
        this.leaderboardID = leaderboardID;
        this.levelInfo = new Info();
        this.levelInfo.top = infoTop;
        this.levelInfo.bot = infoBot;
    }

    public int getLeaderboardID() {
        return leaderboardID;
    }

    /**
     * Returns the threshold for the star count already reached: with limits 10, 20 and 30 and 25
     * seconds used, starCount gives 1 and getLimit(1) gives 30. With no stars it returns 1e12.
     */
    public float nextStarLimit(float timeUsed) {
        return this.starTimes.getLimit(this.starCount(timeUsed));
    }

    public int starCount(float timeUsed) {
        return this.starTimes.starCount(timeUsed);
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getLevelName() {
        return this.levelName;
    }

    public Episode getEpisode() {
        return this.episode;
    }

    public int getLevelIndex() {
        return this.levelIndex;
    }

    public LevelStarTimes getStarTimes() {
        return starTimes;
    }

    public Info getLevelInfo() {
        return this.levelInfo;
    }
}
