/*
 * Loads the episode list at construction, checks leaderboard IDs, then tracks which episode and
 * level are selected. The constructor reads levels/episodes.txt and builds each Episode, which in
 * turn reads its own level listing, then rejects duplicate or missing leaderboard IDs. Selection
 * goes episode first, then level: selectLevel reads from selectedEpisode, records the asset path
 * and broadcasts a LevelSelectedMessage. After that, loadCurrentLevel can load the asset into a
 * world, and the storage and replay names all derive from the current selection.
 */
package zenrelio.game.util.levelsystem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.TreeSet;

import zenrelio.game.util.levelsystem.loading.LevelUtils;
import zenrelio.game.util.messagesystem.messages.LevelSelectedMessage;
import zenrelio.game.world.NinroWorld;

import zenbenix.managers.AssetManager;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.SoulProfiler;
import zenbenix.util.io.Parser;

/**
 * LevelManager handles all the episodes in the game together with their
 * lenghts, episode names and BestTimes in all levels
 *
 */
public strictfp class LevelManager {

    private final ArrayList<Episode> episodes = new ArrayList<>();
    /**
     * Field initializers run before the constructor body, so this LevelStarManager is built while
     * episodes is still empty and its map gets a capacity hint of 0.
     */
    private final LevelStarManager levelStarManager = new LevelStarManager(this);
    private String levelAssetName = null;
    private Episode selectedEpisode = null;
    private EpisodeLevel selectedLevel = null;
    private int selectedLevelIndex = 0;
    /**
     * One message instance is reused for every selection; it carries this manager, not the level
     * itself.
     */
    private final LevelSelectedMessage msg = new LevelSelectedMessage(this);
    private LevelUtils levelUtils = null;
    private final MessageSystem messageSystem;

    public LevelManager(MessageSystem messageSystem) {
        this.messageSystem = messageSystem;
        SoulProfiler.begin("levelManager");
        final InputStream inputStream = AssetManager.get("levels/episodes.txt");
        final Parser parser = new Parser(inputStream);
        parseEpisodes(parser);
        parser.close();

        this.sanityCheck();
        SoulProfiler.end("levelManager");
    }

    /**
     * Each episode entry is a folder line, a name line, then description lines up to the next
     * blank line or the end of the file. Only the first four entries become episodes; later
     * entries are still read and dropped.
     */
    private void parseEpisodes(Parser parser) {
        // Prices are indexed by episode number; with the limit of four, the episodes cost 0, 6, 15
        // and 35 stars.
        final int[] episodeStarPrizes = new int[]{0, 6, 15, 35, 35, 35, 35, 35, 35, 35, 35};
        int episodeNumber = 0;
        while (parser.hasNextLine()) {
            final String episodeFolder = parser.parseLine();
            if (!episodeFolder.equals("")) { // Skip blank lines
                final String episodeName = parser.parseLine();
                final ArrayList<String> episodeDescription = new ArrayList<>();
                while (parser.hasNextLine()) {
                    final String descriptionEntry = parser.parseLine();
                    if (descriptionEntry.equals("")) {
                        break;
                    }
                    episodeDescription.add(descriptionEntry);
                }

                if (episodeNumber < 4) {
                    final int starsRequired = episodeStarPrizes[episodeNumber] * 1;
                    final Episode episode = new Episode(episodeFolder, episodeName, LevelManager.this, episodeNumber, starsRequired, episodeDescription);
                    this.addEpisode(episode);
                    episodeNumber += 1;
                }
            }
        }

    }

    /**
     * Every parsed level must carry a unique, non-negative leaderboard ID. A second level with ID
     * 7 fails with "LeaderboardID: 7 is used by multiple levels!", and a -1 on the fifth level of
     * episode 1 is reported as "E1_L4".
     */
    private void sanityCheck() {
        final TreeSet<Integer> leaderboardIDs = new TreeSet<>();
        for (int i = 0; i < this.episodes.size(); i++) {
            for (int k = 0; k < this.episodes.get(i).getLevelCount(); k++) {
                final int leaderboardID = this.episodes.get(i).getLevel(k).getLeaderboardID();
                if (leaderboardIDs.contains(leaderboardID)) {
                    throw new RuntimeException("LeaderboardID: " + leaderboardID + " is used by multiple levels!");
                } else if (leaderboardID < 0) {
                    throw new RuntimeException("E" + i + "_L" + k + " has no leaderboard defined.");
                }

                leaderboardIDs.add(leaderboardID);
            }
        }
    }

    public void selectEpisode(Episode episode) {
        selectedEpisode = episode;
    }

    /**
     * An episode must already be selected and the index must be in range, since levels.get throws
     * otherwise.
     */
    public void selectLevel(int level) {
        levelAssetName = selectedEpisode.getLevelFilePath(level);
        selectedLevel = selectedEpisode.getLevel(level);
        selectedLevelIndex = level;
        this.messageSystem.send(msg);
    }

    /**
     * selectLevel must have run first so levelAssetName is set. The LevelUtils is created on the
     * first load and reused for later ones.
     */
    public void loadCurrentLevel(NinroWorld world) {
        final InputStream inputStream = AssetManager.get(levelAssetName);

        if (levelUtils == null) {
            levelUtils = new LevelUtils();
        }
        levelUtils.loadLevel(world, inputStream);
        System.out.println("Loaded level '" + levelAssetName + "', checksum: " + world.getLevelChecksum());
    }

    /**
     * The custom level is appended to the episode permanently, so each call adds another entry,
     * and it is then selected as the episode's last level.
     */
    public void selectCustomLevel(String levelFileName, int episodeNumber) {
        selectEpisode(episodeNumber);
        final Episode episode = this.getSelectedEpisode();
        episode.addLevel(levelFileName, "Custom Level");
        selectLevel(episode.getLevelCount() - 1);
    }

    public void selectEpisode(int episodeNumber) {
        this.selectEpisode(this.getEpisode(episodeNumber));
    }

    public Episode getSelectedEpisode() {
        return selectedEpisode;
    }

    public EpisodeLevel getLevel() {
        return selectedLevel;
    }

    /**
     * At the last level it returns false and leaves the selection unchanged.
     */
    public boolean selectNextLevel() {
        if (selectedLevelIndex + 1 < selectedEpisode.getLevelCount()) {
            this.selectLevel(selectedLevelIndex + 1);
            return true;
        }
        return false;
    }

    public void addEpisode(Episode episode) {
        episodes.add(episode);
    }

    public int getEpisodeCount() {
        return episodes.size();
    }

    public Episode getEpisode(int i) {
        return episodes.get(i);
    }

    public int getSelectedEpisodeNumber() {
        return this.selectedEpisode.getEpisodeNumber();
    }

    public int getSelectedLevelIndex() {
        return this.selectedLevelIndex;
    }

    public String getLevelStatisticsBaseString() {
        return getSelectedEpisode().getPersistentStorageBaseString(getSelectedLevelIndex());
    }

    /**
     * Episode 1, level 3 gives "1_3.rpl", and the matching completed key is "1_3_C".
     */
    public String getActiveLevelReplayFileName() {
        return getSelectedEpisodeNumber() + "_" + getSelectedLevelIndex() + ".rpl";
    }

    public String getActiveLevelCompletedString() {
        return getSelectedEpisodeNumber() + "_" + getSelectedLevelIndex() + "_C";
    }

    public int getTotalLevelCount() {
        int levelCount = 0;
        for (int i = 0; i < this.getEpisodeCount(); i++) {
            levelCount += this.getEpisode(i).getLevelCount();
        }
        return levelCount;
    }

    public LevelStarManager getLevelStarManager() {
        return levelStarManager;
    }

    /**
     * Searches all episodes in order. sanityCheck keeps the parsed IDs unique, so the first match
     * is the only one among them; if nothing matches, it throws.
     */
    public void selectLevelByLeaderboardID(int leaderboardID) {
        for (int i = 0; i < this.episodes.size(); i++) {
            final Episode episode = this.episodes.get(i);
            final int levelCount = episode.getLevelCount();
            for (int k = 0; k < levelCount; k++) {
                final EpisodeLevel level = episode.getLevel(k);
                if (level.getLeaderboardID() == leaderboardID) {
                    this.selectEpisode(episode);
                    this.selectLevel(k);
                    return;
                }
            }
        }
        throw new RuntimeException("Level with leaderboard id " + leaderboardID + " not found");
    }
}
