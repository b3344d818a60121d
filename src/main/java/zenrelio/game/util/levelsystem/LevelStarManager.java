/*
 * Keeps each level's best time in memory and turns those times into star counts per level, per
 * episode and overall. readLevelTimes fills the map from persistent storage for every loaded
 * level. The star queries read only that map, so readLevelTimes has to run before them. The
 * unlocked-level count is read straight from storage for the selected episode.
 */
package zenrelio.game.util.levelsystem;

import java.util.HashMap;

import zenbenix.util.storage.PersistentStorage;
import zenbenix.util.wallet.ZenbeNixWallet;

/**
 * Handles best times per level etc
 *
 */
public strictfp class LevelStarManager {

    private final LevelManager levelManager;
    private final HashMap<EpisodeLevel, Float> bestTimes;

    public LevelStarManager(LevelManager levelManager) {
        this.levelManager = levelManager;
        bestTimes = new HashMap<>(levelManager.getTotalLevelCount());
    }

    /**
     * Needs a selected episode, because the storage key comes from it.
     */
    public int unlockedLevelsInSelectedEpisodeCount() {
        final PersistentStorage storage = PersistentStorage.getInstance();
        final String levelsUnlockedString = this.levelManager.getSelectedEpisode().getPersistentStorageLevelsUnlockedString();
        int levelsUnlocked = 2; // Default when nothing has been stored
        if (storage.contains(levelsUnlockedString)) {
            levelsUnlocked = storage.getInteger(levelsUnlockedString);
        }
        return levelsUnlocked;
    }

    public int getTotalStarCount() {
        int total = 0;
        for (int i = 0; i < this.levelManager.getEpisodeCount(); i++) {
            total += getEpisodeStarCount(this.levelManager.getEpisode(i));
        }
        return total;
    }

    public int getEpisodeStarCount(Episode episode) {
        int sum = 0;
        for (int i = 0; i < episode.getLevelCount(); i++) {
            sum += getLevelStarCount(episode.getLevel(i));
        }
        return sum;
    }

    public int getEpisodeMaxStarCount(Episode episode) {
        return episode.getStarsMax();
    }

    public boolean isAccessible(Episode episode, ZenbeNixWallet wallet) {
        return episode.isAccessible(wallet);
    }

    public int getLevelStarCount(EpisodeLevel level) {
        final float bestTime = getLevelBestTime(level);
        return level.starCount(bestTime);
    }

    /**
     * A level with no entry makes this throw: get returns null for an absent key, and unboxing
     * null to float raises NullPointerException. Levels added after readLevelTimes, such as custom
     * levels, have no entry.
     */
    public float getLevelBestTime(EpisodeLevel level) {
        return this.bestTimes.get(level);
    }

    public float readLevelBestTime(PersistentStorage persistentStorage, EpisodeLevel level) {
        final Episode episode = level.getEpisode();
        int levelIndex = level.getLevelIndex();
        final String timeString = episode.getPersistentStorageBaseString(levelIndex) + "_time";
        Float bestTime = persistentStorage.getFloat(timeString);
        // A level that was never timed gets Float.MAX_VALUE, which scores 0 stars against any
        // finite limits.
        if (bestTime == null) {
            bestTime = Float.MAX_VALUE;
        }
        return bestTime;
    }

    public void setLevelBestTime(EpisodeLevel level, float newTime) {
        this.bestTimes.put(level, newTime);
    }

    public void readLevelTimes(PersistentStorage persistentStorage) {
        for (int i = 0; i < this.levelManager.getEpisodeCount(); i++) {
            final Episode episode = this.levelManager.getEpisode(i);
            for (int j = 0; j < episode.getLevelCount(); j++) {
                final EpisodeLevel level = episode.getLevel(j);
                float bestTime = readLevelBestTime(persistentStorage, level);
                this.setLevelBestTime(level, bestTime);
            }
        }
    }

}
