/*
 * Stores best results and unlock progress in PersistentStorage. save keeps the lowest time,
 * penalty and rope count under keys built from the level manager's base string plus a suffix.
 * unlockNextLevel and relockLevels manage each episode's "_completed" markers and unlocked-level
 * count. clearLevelRecords removes the record keys. Both loops select each episode in turn, so
 * afterwards the last episode stays selected in the level manager.
 */
package zenrelio.game.results;

import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.LevelManager;

import zenbenix.util.storage.PersistentStorage;

public strictfp class ResultsLocalSaver {
    private final LevelManager levelManager;
    private final PersistentStorage storage;

    public ResultsLocalSaver(LevelManager levelManager, PersistentStorage persistentStorage) {
        this.levelManager = levelManager;
        this.storage = persistentStorage;
    }

    /**
     * Each metric is kept independently, with lower being better. Only the time decides the
     * result: true on a new or first time, false otherwise. For example, with a stored time of
     * 42.0, a new time of 40.5 is saved and returns true. A new time of 43.0 returns false, even
     * if a lower penalty was saved.
     */
    public boolean save(LevelStatistics levelStatistics) {
        boolean scoresUpdated = true;

        String baseString = levelManager.getLevelStatisticsBaseString();
        String timeString = baseString + "_time";
        String damageString = baseString + "_dmg";
        String ropeString = baseString + "_ropes";
        float time = levelStatistics.getTimeUsed();
        float penalty = levelStatistics.getPenalty();
        int ropes = levelStatistics.getRopesUsed();
        // A missing key means there is no record yet, so the current value is stored
        // unconditionally.
        if (storage.contains(damageString)) {
            float oldPenalty = storage.getFloat(damageString);
            if (penalty < oldPenalty) {
                storage.save(damageString, penalty);
            }
        } else {
            storage.save(damageString, penalty);
        }

        if (storage.contains(ropeString)) {
            int oldRopes = storage.getInteger(ropeString);
            if (ropes < oldRopes) {
                storage.save(ropeString, ropes);
            }
        } else {
            storage.save(ropeString, ropes);
        }

        if (storage.contains(timeString)) {
            float oldTime = storage.getFloat(timeString);
            if (time < oldTime) {
                storage.save(timeString, time);
                storage.flush();
            } else {
                // The flush happens here too, so penalty and rope updates made above are written
                // even when the time is not a record.
                storage.flush();
                scoresUpdated = false;
            }
        } else {
            storage.save(timeString, time);
            storage.flush();
        }

        return scoresUpdated;
    }

    public void unlockNextLevel() {
        levelManager.getLevelStarManager().unlockedLevelsInSelectedEpisodeCount();

        Episode episode = levelManager.getSelectedEpisode();
        int currentLevel = levelManager.getSelectedLevelIndex();

        String levelsUnlockedString = episode.getPersistentStorageLevelsUnlockedString();
        String baseString = episode.getPersistentStorageBaseString(currentLevel);
        String completedString = baseString + "_completed";

        // A level counts as newly completed when its marker is absent or not positive. Only that
        // first completion raises the unlocked count.
        if (!storage.contains(completedString) || storage.getInteger(completedString) <= 0) {

            // With no stored count, 2 is assumed, so the first completion stores 3. Later
            // completions of other levels increment from the stored value.
            int levelsUnlocked = 2;
            if (storage.contains(levelsUnlockedString)) {
                levelsUnlocked = storage.getInteger(levelsUnlockedString);
            }

            storage.save(completedString, 1);
            storage.save(levelsUnlockedString, levelsUnlocked + 1);
            storage.flush();

            System.out.println("Unlocking episode '" + episode.getEpisodeName() + "' level: " + levelsUnlocked);
        }
    }

    public void relockLevels() {
        // Removes every episode's unlocked count and every level's completed marker, then flushes
        // once at the end.
        for (int i = 0; i < levelManager.getEpisodeCount(); ++i) {
            levelManager.selectEpisode(i);
            Episode episode = levelManager.getSelectedEpisode();
            System.out.println("Relocking episode: " + episode);

            String levelsUnlockedString = episode.getPersistentStorageLevelsUnlockedString();
            storage.remove(levelsUnlockedString);

            for (int j = 0; j < episode.getLevelCount(); ++j) {
                String baseString = episode.getPersistentStorageBaseString(j);
                String completedString = baseString + "_completed";
                storage.remove(completedString);
            }
        }

        storage.flush();
    }

    public void clearLevelRecords() {
        for (int i = 0; i < levelManager.getEpisodeCount(); ++i) {
            levelManager.selectEpisode(i);
            Episode episode = levelManager.getSelectedEpisode();
            System.out.println("Clearing episode records: " + episode);
            // Removes only time, damage and rope records. Unlock keys are kept.
            for (int j = 0; j < episode.getLevelCount(); ++j) {
                String baseString = episode.getPersistentStorageBaseString(j);
                String timeString = baseString + "_time";
                String damageString = baseString + "_dmg";
                String ropeString = baseString + "_ropes";
                storage.remove(timeString);
                storage.remove(damageString);
                storage.remove(ropeString);
            }
        }
        storage.flush();
    }
}
