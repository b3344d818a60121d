/*
 * Runs the end-of-level screen: enterState stamps the replay with the level checksum, attaches the
 * current level to the run's statistics and, only in PLAYING mode, updates the best time, pays out
 * newly earned stars as currency, saves results and unlocks the next level. A new highscore also
 * saves the replay, flags newly affordable episodes and heroes in NinroGameVariables and uploads
 * the result. Leaderboards are re-downloaded after every PLAYING completion. The constructor
 * registers this object for ResultSentMessage, so onResultSent records under a per-leaderboard key
 * whether the upload reached the server; sendResult marks it unsent first.
 */
package zenrelio.game.meta.states;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameEngine;
import zenrelio.game.results.LevelStatistics;
import zenrelio.game.results.ResultsLocalSaver;
import zenrelio.game.sounds.MusicFadeMessage;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.util.LeaderboardScoreTranslator;
import zenrelio.game.util.input.InputStorageException;
import zenrelio.game.util.levelsystem.Episode;
import zenrelio.game.util.levelsystem.EpisodeLevel;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.util.levelsystem.LevelStarManager;
import zenrelio.game.world.PlayMode;
import zenrelio.game.world.tickables.LevelCompletedTicker;
import zenrelio.hud.huds.LevelCompletedMessage;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.results.LevelCompletedHud;
import zenrelio.settings.HeroDefinition;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.renderer.WorldRenderer;

import zenbenix.game.timers.FPSTimer;
import zenbenix.managers.NotificationMessage;
import zenbenix.network.SoulNet;
import zenbenix.network.TaskFactory;
import zenbenix.network.leaderboardclient.LeaderboardStorage;
import zenbenix.network.messages.ResultSentListener;
import zenbenix.network.messages.ResultSentMessage;

public strictfp class LevelCompletedState extends GameState implements ResultSentListener {

    private final NinroHud menuSystem;
    private final NinroGameEngine engine;
    private final ResultsLocalSaver resultsLocalSaver;
    private final LevelManager levelManager;
    private final GameWorld gameWorld;
    private final SoulNet soulNet;
    private final TaskFactory taskFactory;
    private final LeaderboardStorage leaderboardStorage;
    /**
     * Turns the float seconds of a run into the long score that sendResult uploads.
     */
    private final LeaderboardScoreTranslator translator = new LeaderboardScoreTranslator();
    private final SoundSystem soundSystem;
    private final LevelCompletedMessage levelCompletedMessage = new LevelCompletedMessage();

    /**
     * Built once and sent on every exit; enterState sets the fade direction to -1 directly on the
     * sound system instead.
     */
    private final MusicFadeMessage musicFadeMessage = new MusicFadeMessage(1);

    public LevelCompletedState ( NinroHud menuSystem,
                                 FPSTimer timer,
                                 Game game,
                                 GameWorld gameWorld,
                                 WorldRenderer levelCompletedRenderer,
                                 NinroGameEngine engine,
                                 LeaderboardStorage lbStorage,
                                 SoundSystem soundSystem) {
        this.hud = menuSystem;
        this.menuSystem = menuSystem;
        this.inputHandler = menuSystem.getInputHandler();
        // The ticker shares the timer, game, world and the engine's message system with the rest
        // of the engine.
        this.tickable = new LevelCompletedTicker(timer, game, gameWorld, engine.messageSystem);
        this.renderer = levelCompletedRenderer;
        this.engine = engine;
        // Saves the run's results and unlocks the next level, using the same level manager and
        // persistent storage as the engine.
        this.resultsLocalSaver = new ResultsLocalSaver(engine.levelManager, engine.persistentStorage);
        this.levelManager = engine.levelManager;
        this.gameWorld = gameWorld;
        this.soulNet = engine.soulNet;
        // Tasks made by this factory are started through the same soulNet instance it was built
        // with.
        this.taskFactory = new TaskFactory(soulNet);
        this.leaderboardStorage = lbStorage;
        this.soundSystem = soundSystem;
        // Registering in the constructor means onResultSent is called for every ResultSentMessage
        // from then on, including while another state is active.
        engine.messageSystem.registerListener(ResultSentMessage.class, this);
    }

    @Override
    public void exitState() {
        System.out.println("Exiting LevelCompletedState");
        this.menuSystem.hideAll();
        engine.messageSystem.send(musicFadeMessage);
    }

    @Override
    public void enterState() {
        System.out.println("Entering LevelCompletedState");
        soundSystem.setMusicFadeDirection(-1);
        engine.messageSystem.send(levelCompletedMessage);
        // The checksum is copied before saveReplay runs below, so a saved replay carries the
        // checksum of the level just played.
        gameWorld.getReplayData().setLevelChecksum(gameWorld.getWorld().getLevelChecksum());
        
        EpisodeLevel level = levelManager.getLevel();
        LevelStatistics levelStatistics = gameWorld.getLevelStatistics();
        // The statistics must point at the current level before resultsLocalSaver.save receives
        // them.
        levelStatistics.setLevel(level);
        
        // Any other play mode skips records, currency, uploads and unlocking; only the HUD setup
        // at the end runs.
        if(gameWorld.getPlayMode() == PlayMode.PLAYING) {
            LevelStarManager levelStarManager = levelManager.getLevelStarManager();
            // The check below treats Float.MAX_VALUE as the level having no earlier time.
            float prevTime = levelStarManager.getLevelBestTime(level);
            // The star total is read before setLevelBestTime and again after it, so the difference
            // is what the new time earned.
            int prevStars = levelStarManager.getTotalStarCount();
            float newTime = levelStatistics.getTimeUsed();
            if(newTime < prevTime) {
                levelStarManager.setLevelBestTime(level, newTime);
            }
            // These currency totals, not star counts, are what unlockNextEpisode and
            // unlockNextHero receive as their before and after values.
            int currencyBefore = engine.wallet.getCurrencyAvailable();
            int newStars = levelManager.getLevelStarManager().getTotalStarCount();
            //Adding only difference between max stars of completed level
            if (newStars - prevStars > 0) {
                engine.wallet.earnCurrency(newStars - prevStars);
            }
            int currencyAfter = engine.wallet.getCurrencyAvailable();
            
            //resultsLocalSaver saves data about completed map. Block below does something about replays and hero unlock
            boolean newHighscore = resultsLocalSaver.save(levelStatistics);
            if(newHighscore){
                saveReplay();
                unlockNextEpisode(currencyBefore, currencyAfter);
                unlockNextHero(currencyBefore, currencyAfter);
                // These global flags are only set to true or a value here, never reset.
                NinroGameVariables.bestTime = true;
                if(prevTime == Float.MAX_VALUE) 
                    NinroGameVariables.firstTime = true;
                // With a previous best of 30.0 and a run of 27.5 this is 2.5; on a first
                // completion it is roughly Float.MAX_VALUE.
                NinroGameVariables.timeImproved = prevTime - levelStatistics.getTimeUsed();
                sendResult(levelStatistics);
                // The downloads start after the upload task, so the fetched leaderboard can
                // include the new result.
                downloadLeaderboard();
            } else {
                downloadLeaderboard();
            }
            
            // Runs for every PLAYING completion, whether or not it was a highscore.
            resultsLocalSaver.unlockNextLevel();
        }
        
        boolean validReplay = gameWorld.getInputStorage().isValidReplay();
        // The cast relies on LEVEL_COMPLETED_MENU being registered as a LevelCompletedHud.
        LevelCompletedHud levelCompletedHud = (LevelCompletedHud) menuSystem.getMenu(NinroHud.MenuID.LEVEL_COMPLETED_MENU);
        levelCompletedHud.setReplayButtonVisibility(validReplay);
        menuSystem.activateMenu(NinroHud.MenuID.LEVEL_COMPLETED_MENU);
    }

    /**
     * Walks episodes in index order and stops at the first one that is neither accessible with the
     * wallet nor affordable with the old amount. Only that episode can be flagged: its index is
     * stored when the new amount affords it. Later episodes are never checked.
     */
    private void unlockNextEpisode(int prevStars, int newStars) {
        int numEpisodes = levelManager.getEpisodeCount();
        
        for(int i = 0; i < numEpisodes; ++i) {
            Episode episode = levelManager.getEpisode(i);
            if(!episode.isAccessible(engine.wallet) && !episode.canAfford(prevStars)) {
                if(episode.canAfford(newStars)) {
                    NinroGameVariables.newEpisodeAvailable = i;
                }
                break;
            }
        }
    }
    
    /**
     * The completed marker (value 1) is written only when saveToFile reports success, so a failed
     * write leaves no marker.
     */
    private void saveReplay() {
        String replayFile = levelManager.getActiveLevelReplayFileName();
        if(gameWorld.getReplayData().saveToFile(replayFile)) {
            engine.persistentStorage.save(levelManager.getActiveLevelCompletedString(), 1);
        }
    }

    /**
     * A result of 0 means no hero was unlocked. A nonzero value is ORed into the stored NEWHERO
     * value so earlier entries survive: stored 2 and new 4 give 6. newHeroAvailable holds only
     * this run's value.
     */
    private void unlockNextHero(int starsBefore, int starsAfter) {
        int unlockedHero = HeroDefinition.canAfford(starsBefore, starsAfter, engine.wallet);
        if(unlockedHero != 0) {
            int unlockedHeroes = unlockedHero;
            NinroGameVariables.newHeroAvailable = unlockedHero;
            String newHeroString = "NEWHERO";
            if(engine.persistentStorage.contains(newHeroString)) {
                unlockedHeroes |= engine.persistentStorage.getInteger(newHeroString);
            }
            engine.persistentStorage.save(newHeroString, unlockedHeroes);
            // Flushed right away, so the combined value is written out now.
            engine.persistentStorage.flush();
        }
    }

    /**
     * A leaderboard ID of -1 means the level has no leaderboard and nothing is sent. The
     * descriptor sent with the score is the selected hero's id.
     */
    private void sendResult(LevelStatistics levelStatistics) {
        int leaderboardID = levelManager.getLevel().getLeaderboardID();
        long score = translator.ninroResultToLeaderboardScore(levelStatistics.getTimeUsed());
        long descriptor = HeroDefinition.getSelectedHero().id;

        if(leaderboardID != -1) {
            String resultSentString = getResultSentString(leaderboardID);

            // result is by default not sent (set before the task even starts)
            engine.persistentStorage.save(resultSentString, false);
            engine.persistentStorage.flush();
            try {
                // When copying the replay data throws, the message is printed, no task starts and
                // the flag stays false.
                soulNet.startTask(taskFactory.makeSendResultTask(leaderboardID, score, descriptor, gameWorld.getReplayData().getCopyAsInputStream()));
            } catch (InputStorageException e) {
                System.out.println("Could not send result: " + e.getMessage());
            }
        }
    }

    /**
     * Skipped when the level's leaderboard ID is -1. Cached data is marked obsolete, then three
     * tasks start: entries around the player, the top list and the friend entry.
     */
    private void downloadLeaderboard() {
        int leaderboardID = levelManager.getLevel().getLeaderboardID();

        if(leaderboardID != -1) {
            leaderboardStorage.makeObsolete(leaderboardID);
            soulNet.startTask(taskFactory.makeGetLeaderboardAroundPlayerTask(leaderboardID, NinroGameVariables.leaderboardAroundAbove, NinroGameVariables.leaderboardAroundBelow));

            // The top list size is above plus below plus one: 3 above and 3 below fetch 7 entries.
            soulNet.startTask(taskFactory.makeGetLeaderboardTask(leaderboardID, NinroGameVariables.leaderboardAroundAbove + NinroGameVariables.leaderboardAroundBelow + 1));

            soulNet.startTask(taskFactory.makeGetFriendLeaderboardEntryTask(leaderboardID));
        }
    }

    @Override
    public void onResultSent(boolean success, int leaderboardID) {
        String resultSentString = getResultSentString(leaderboardID);

        if(success ) {
            System.out.println("Sent result to server, leaderboard #" + leaderboardID);
            engine.persistentStorage.save(resultSentString, true);
            engine.persistentStorage.flush();
        } else {
            // show notification of failure if leaderboard settings are enabled
            if(NinroGameVariables.leaderboardSettings.leaderboardsEnabled()) {
                engine.messageSystem.send(new NotificationMessage("^rFailed^w to send highscore!"));

                System.out.println("Failed to send result to server! Leaderboard #" + leaderboardID);
                engine.persistentStorage.save(resultSentString, false);
                engine.persistentStorage.flush();
            }
        }
    }

    /**
     * For leaderboard 12 this gives "RESULT_SENT_lb12"; sendResult and onResultSent must build the
     * same key.
     */
    private String getResultSentString(int leaderBoardId) {
        return "RESULT_SENT_lb" + leaderBoardId;
    }
}
