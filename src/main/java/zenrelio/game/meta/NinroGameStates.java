/*
 * Builds the game states and registers them with the Game. createSplashState registers the splash
 * state with its own capped timer and makes it current. createGameStates opens storage, loads
 * sounds, reads level times, sets up the leaderboard, network client and wallet, and builds the
 * engine bundle, HUD, world and renderers. It then registers the remaining eleven states with one
 * shared menu system and timer. Last, it starts network tasks and queues two per-frame tasks on
 * the Game, one for the network client and one for the sound system.
 */
package zenrelio.game.meta;

import zenrelio.game.graphics.ThemeManager;
import zenrelio.game.meta.states.LevelCompletedState;
import zenrelio.game.meta.states.MenuEpisodeState;
import zenrelio.game.meta.states.MenuHomeCaveState;
import zenrelio.game.meta.states.MenuOptionsState;
import zenrelio.game.meta.states.MenuSelectLevelState;
import zenrelio.game.meta.states.MenuShopState;
import zenrelio.game.meta.states.NewGameState;
import zenrelio.game.meta.states.PlayingContinuingState;
import zenrelio.game.meta.states.PlayingPausedState;
import zenrelio.game.meta.states.PlayingState;
import zenrelio.game.meta.states.ReplayGameState;
import zenrelio.game.meta.states.SplashScreenState;
import zenrelio.game.results.LevelStatistics;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.TimerHud;
import zenrelio.settings.Ninro2SoundLoader;
import zenrelio.settings.NinroGameVariables;
import zenrelio.ui.graphics.renderer.MenuRenderer;
import zenrelio.ui.graphics.renderer.WorldRenderer;

import zenbenix.game.timers.CappedFPSTimer;
import zenbenix.game.timers.FPSTimer;
import zenbenix.managers.ServiceManager;
import zenbenix.menusystem.common.WindowComponent;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.SoulNet;
import zenbenix.network.TaskFactory;
import zenbenix.network.leaderboardclient.LeaderboardStorage;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;
import zenbenix.network.settings.LeaderboardSettings;
import zenbenix.util.SoulProfiler;
import zenbenix.util.storage.PersistentStorage;
import zenbenix.util.wallet.ZenbeNixWallet;

public strictfp class NinroGameStates {

    public static void createSplashState(Game game, LevelManager levelManager, MessageSystem messageSystem) {
        FPSTimer fpsTimer = createFPSTimer();
        SplashScreenState splashScreenState = new SplashScreenState(game, levelManager, messageSystem, fpsTimer);

        game.addGameState(NinroGameStateID.SPLASH_SCREEN, splashScreenState);
        game.setGameState(NinroGameStateID.SPLASH_SCREEN);
    }

    public static void createGameStates(WindowComponent windowComponent, Game game, LevelManager levelManager, MessageSystem messageSystem, FPSTimer fpsTimer) {
        SoulProfiler.begin("createGameStates");

        final ThemeManager themeManager = new ThemeManager(messageSystem);

        final LevelStatistics levelStatistics = new LevelStatistics(messageSystem);

        SoulProfiler.begin("openPrivate");
        // This private store becomes the game's main store. It is installed as the global instance
        // and passed to the sound system, the level times, the leaderboard settings, the main menu
        // state and the engine.
        PersistentStorage ninro2Storage = ServiceManager.persistentStorageManager.openPrivate("ZENRELIO", "zenrelio_data");
        SoulProfiler.end("openPrivate");

        SoulProfiler.begin("openPublic");
        // This public player store is handed only to SoulNet.
        final PersistentStorage sharedStorage = ServiceManager.persistentStorageManager.openPublic("ZenbeNixPlayer", "ZenbeNixPlayerData");
        SoulProfiler.end("openPublic");

        PersistentStorage.setInstance(ninro2Storage);

        SoulProfiler.begin("loadSounds");

        // The splash sounds load before the SoundSystem exists. The alternatives and themes are
        // loaded into that system, so they must come after its construction.
        Ninro2SoundLoader.loadSplashScreenSounds();
        final SoundSystem soundSystem = new SoundSystem(messageSystem, ninro2Storage);
        Ninro2SoundLoader.loadSounds();
        Ninro2SoundLoader.loadSoundAlternatives(soundSystem);
        Ninro2SoundLoader.loadSoundThemes(soundSystem);

        SoulProfiler.end("loadSounds");

        // Stored level times are read from the private store.
        levelManager.getLevelStarManager().readLevelTimes(ninro2Storage);


        // Build server-client stuff.
        LeaderboardSettings leaderboardSettings = new LeaderboardSettings(ninro2Storage);
        SoulProfiler.begin("LeaderboardStorage");
        final LeaderboardStorage lbStorage = new LeaderboardStorage(messageSystem, levelManager.getTotalLevelCount() + 10, leaderboardSettings);
        SoulProfiler.end("LeaderboardStorage");

        SoulProfiler.begin("SoulNet");
        final SoulNet soulNet = new SoulNet(sharedStorage, leaderboardSettings, messageSystem, 1);

        // The wallet uses a separate private store of its own rather than the game's store.
        final ZenbeNixWallet wallet = new ZenbeNixWallet(ServiceManager.persistentStorageManager.openPrivate("ZenbeNixWallet", "SAW"), messageSystem);
        SoulProfiler.end("SoulNet");

        final NinroGameEngine engine = new NinroGameEngine(game, messageSystem, levelManager, themeManager, levelStatistics, soulNet , ninro2Storage, wallet);

        // The same leaderboard settings are also exposed through a static field of
        // NinroGameVariables.
        NinroGameVariables.leaderboardSettings = leaderboardSettings;


        SoulProfiler.begin("NinroHud");
        // One TimerHud is shared by the HUD and the world renderer.
        final TimerHud timerHud = new TimerHud();
        final NinroHud menuSystem = new NinroHud(windowComponent, engine, lbStorage, soundSystem, timerHud);
        SoulProfiler.end("NinroHud");

        SoulProfiler.begin("GameWorld");
        final GameWorld gameWorld = new GameWorld(windowComponent, levelManager, messageSystem, themeManager, levelStatistics, soundSystem);
        SoulProfiler.end("GameWorld");

        // The menu renderer is nested inside the world renderer, so play states draw the world
        // with the menu layer from the same HUD.
        final MenuRenderer menuRenderer = new MenuRenderer(menuSystem);
        final WorldRenderer worldRenderer = new WorldRenderer(gameWorld, menuRenderer, timerHud);

        // Every state gets the same menu system and FPS timer. Menu states draw with menuRenderer,
        // and play states with worldRenderer.
        game.addGameState(NinroGameStateID.SHOP, new MenuShopState(menuSystem, fpsTimer, game, menuRenderer));
        game.addGameState(NinroGameStateID.OPTIONS, new MenuOptionsState(menuSystem, fpsTimer, game, menuRenderer));
        game.addGameState(NinroGameStateID.SELECT_LEVEL, new MenuSelectLevelState(menuSystem, fpsTimer, game, menuRenderer));
        game.addGameState(NinroGameStateID.SELECT_EPISODE, new MenuEpisodeState(menuSystem, fpsTimer, game, menuRenderer));
        game.addGameState(NinroGameStateID.MAIN_MENU, new MenuHomeCaveState(menuSystem, fpsTimer, game, menuRenderer, soundSystem, ninro2Storage));

        game.addGameState(NinroGameStateID.PLAYING_PAUSED, new PlayingPausedState(menuSystem, fpsTimer, game, worldRenderer));
        game.addGameState(NinroGameStateID.LEVEL_COMPLETED, new LevelCompletedState(menuSystem, fpsTimer, game, gameWorld, worldRenderer, engine, lbStorage, soundSystem));

        // The replay state and the three play states below share one GameWorld, so a resetGame
        // done by any of them changes the world the others see. The replay state draws with
        // menuRenderer.
        game.addGameState(NinroGameStateID.VIEW_REPLAY, new ReplayGameState(messageSystem, menuSystem, fpsTimer, game, gameWorld, menuRenderer));
        game.addGameState(NinroGameStateID.NEW_GAME, new NewGameState(menuSystem, fpsTimer, game, gameWorld, worldRenderer));
        game.addGameState(NinroGameStateID.PLAYING, new PlayingState(menuSystem, fpsTimer, game, gameWorld, worldRenderer));
        game.addGameState(NinroGameStateID.PLAYING_CONTINUING, new PlayingContinuingState(menuSystem, fpsTimer, game, gameWorld, worldRenderer));

        TaskFactory taskFactory = new TaskFactory(soulNet);
        // A player is created only when none exists locally; the game request is always started.
        if (!soulNet.hasLocalPlayer())
            soulNet.startTask(taskFactory.makeCreatePlayerTask(ZenbeNixPlayer.DEFAULT_NAME));
        soulNet.startTask(taskFactory.makeGetGameTask());


        // The queued tasks run on each Game.doTasks call in this order: network update first, then
        // sound.
        game.addTask(new Runnable() {
            public void run() {
                soulNet.update();
            }
        });

        game.addTask(new Runnable() {
            public void run() {
                // Sound time advances by a fixed 1/45 s, about 0.0222 s, per doTasks call,
                // whatever time actually passed.
                soundSystem.tick(1 / 45f);
            }
        });

        SoulProfiler.end("createGameStates");
    }

    /**
     * With the cap fixed at 60, this always returns a CappedFPSTimer. The plain FPSTimer is chosen
     * only for a cap of zero or below.
     */
    private static FPSTimer createFPSTimer() {
        final int fpsCap = 60;
        return fpsCap > 0 ? new CappedFPSTimer(fpsCap) : new FPSTimer();
    }

}
