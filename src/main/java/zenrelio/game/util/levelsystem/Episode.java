/*
 * Builds one episode from its levels.txt asset and serves its levels, storage keys and unlock
 * price. The constructor reads the listing at once, so every listed EpisodeLevel exists as soon as
 * the Episode does, indexed by its position in the file. addLevel can append more levels later
 * under the same indexing. Access comes either from the wallet or from being episode number 0, and
 * the star price is passed in by the caller.
 */
package zenrelio.game.util.levelsystem;

import java.io.InputStream;
import java.util.ArrayList;

import zenbenix.managers.AssetManager;
import zenbenix.util.io.Parser;
import zenbenix.util.wallet.ZenbeNixWallet;
import zenbenix.util.wallet.UnlockableContent;

/**
 * Contains an episode, its levels and again a pointer to LevelManager
 *
 */
public class Episode implements UnlockableContent {

    /**
     * Each EpisodeLevel stores its own position in this list, so entries are only appended, never
     * reordered or removed.
     */
    private final ArrayList<EpisodeLevel> levels = new ArrayList<>();
    private final String episodeName;
    private final String episodePath;
    private final LevelManager levelManager;
    private final int episodeNumber;
    private final int starsRequired;
    private final ArrayList<String> description;

    public Episode(String episodePath, String episodeName, LevelManager levelManager, int episodeNumber, int starsRequired, ArrayList<String> description) {
        this.episodeName = episodeName;
        this.episodePath = episodePath;
        this.levelManager = levelManager;
        this.episodeNumber = episodeNumber;
        this.starsRequired = starsRequired;
        this.description = description;
        // The asset path is levels/<episodePath>/levels.txt, and the stream is fully read before
        // parser.close runs.
        final InputStream inputStream = AssetManager.get(this.getEpisodeDirectoryPath() + "levels.txt");
        final Parser parser = new Parser(inputStream);
        parseEpisode(parser);
        parser.close();
    }

    /**
     * Episode 0 is open whatever the wallet holds; any other episode needs wallet.has to report it
     * under the "zenrelio" key.
     */
    public strictfp boolean isAccessible(ZenbeNixWallet wallet) {
        return wallet.has("zenrelio", this) || getEpisodeNumber() == 0;
    }

    /**
     * Three stars per level, so an episode with 8 levels tops out at 24.
     */
    public strictfp int getStarsMax() {
        return levels.size() * 3;
    }

    /**
     * Each level takes six consecutive lines: file name, display name, the three star times, an
     * "LB <id>" line, then the top and bottom info texts. Blank lines are skipped only where a
     * file name is expected; a blank line inside a record is read as that field.
     */
    private strictfp void parseEpisode(Parser parser) {
        while (parser.hasNextLine()) {
            String fileName = parser.parseLine();
            if (!fileName.equals("")) { // Skip blank lines
                final String levelName = parser.parseLine();

                // File names in the listing are relative to the episode folder, e.g. "a.lvl" in
                // folder "forest" becomes "levels/forest/a.lvl".
                fileName = getEpisodeDirectoryPath() + fileName;

                // Star times
                final Parser starTimesParser = new Parser(parser.parseLine());
                // Times are listed fastest first: a line "30 45 60" means 30 or less earns three
                // stars, up to 45 two, and up to 60 one.
                final float threeStarTime = starTimesParser.parseFloat();
                final float twoStarTime = starTimesParser.parseFloat();
                final float oneStarTime = starTimesParser.parseFloat();

                // These asserts run only with assertions enabled; otherwise an unordered line is
                // stored as is.
                assert threeStarTime <= twoStarTime;
                assert twoStarTime <= oneStarTime;

                final LevelStarTimes starTimes = new LevelStarTimes(threeStarTime, twoStarTime, oneStarTime);

                // Leaderboard ID
                final Parser lbParser = new Parser(parser.parseLine());
                final String command = lbParser.parseString();
                assert command.equals("LB");
                final int leaderboardID = lbParser.parseInt();

                final String top = parser.parseLine();
                final String bot = parser.parseLine();

                assert top.length() > 0;
                assert bot.length() > 0;

                // levels.size() before the add is the new level's index, so the first level gets
                // 0.
                this.levels.add(new EpisodeLevel(this, fileName, levelName, starTimes, levels.size(), leaderboardID, top, bot));
            }
        }
    }

    private strictfp String getEpisodeDirectoryPath() {
        return "levels/" + this.episodePath + "/";
    }

    public strictfp EpisodeLevel getLevel(int level) {
        return levels.get(level);
    }

    public strictfp String getLevelFilePath(int index) {
        return levels.get(index).getFileName();
    }

    public strictfp int getEpisodeNumber() {
        return this.episodeNumber;
    }

    public strictfp int getLevelCount() {
        return this.levels.size();
    }

    public strictfp String getEpisodeName() {
        return this.episodeName;
    }

    /**
     * Appends an unlisted level with fixed star times of 5, 10 and 15 and leaderboard ID -1.
     * LevelManager's sanityCheck rejects -1, but it runs only once at construction, so levels
     * added here are not checked.
     */
    public strictfp void addLevel(String filename, String levelName) {
        final LevelStarTimes starTimes = new LevelStarTimes(5, 10, 15);
        levels.add(new EpisodeLevel(this, filename, levelName, starTimes, this.levels.size(), -1, "Test level", "Test level"));
    }

    /**
     * Keys come from the episode number: episode 2 gives "ep2", its level 5 gives "ep2_lvl5", and
     * the unlock counter is "ep2_levelsUnlocked".
     */
    public strictfp String getPersistentStorageEpisodeString() {
        return "ep" + getEpisodeNumber();
    }

    public strictfp String getPersistentStorageBaseString(int levelIndex) {
        return getPersistentStorageEpisodeString() + "_lvl" + levelIndex;
    }

    public strictfp String getPersistentStorageLevelsUnlockedString() {
        return getPersistentStorageEpisodeString() + "_levelsUnlocked";
    }

    @Override
    public strictfp String getStorageName() {
        return "EPISODE" + getEpisodeNumber();
    }

    @Override
    public strictfp String getHumanName() {
        return getEpisodeName();
    }

    @Override
    public strictfp ArrayList<String> getDescription() {
        return description;
    }

    @Override
    public strictfp int getStarPrice() {
        return this.starsRequired;
    }

    /**
     * The test is inclusive: with a price of 15, exactly 15 stars is enough.
     */
    public strictfp boolean canAfford(int stars) {
        return this.starsRequired <= stars;
    }
}
