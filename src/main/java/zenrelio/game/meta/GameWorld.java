/*
 * Owns the current play session. Each resetGame builds a fresh NinroWorld, hero and hero visual,
 * while the services, replay data and camera surface are reused across levels. Inside resetGame
 * the order matters: the level start message goes out first, then the theme, world, hero and
 * skeleton visual are created, the level is loaded, and only then is the hero moved to the level's
 * start and the camera reset. Getters that go through the world need resetGame to have run at
 * least once.
 */
package zenrelio.game.meta;

import gles.TextureID;
import gles.view.CameraFrustum;
import gles.view.CameraSurface;

import zenrelio.game.graphics.ThemeManager;
import zenrelio.game.graphics.visualobjects.SkeletonBodyPart;
import zenrelio.game.graphics.visualobjects.SkeletonFactory;
import zenrelio.game.graphics.visualobjects.SkeletonVisual;
import zenrelio.game.results.LevelStatistics;
import zenrelio.game.sounds.SelectSoundThemeMessage;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.util.input.InputStorage;
import zenrelio.game.util.input.ReplayData;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.game.util.messagesystem.messages.LevelStartMessage;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.PlayMode;
import zenrelio.game.world.level.Level;
import zenrelio.game.world.objects.physics.Hero;
import zenrelio.game.world.properties.physics.KGroupCollisionDetector;
import zenrelio.settings.HeroDefinition;

import zenbenix.math.physics.motion.Motion;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.common.WindowComponent;
import zenbenix.messagesystem.MessageSystem;

public strictfp class GameWorld {
    /**
     * Null until the first resetGame, and replaced on each reset.
     */
    private NinroWorld world;

    /**
     * The same message instance is sent on every reset.
     */
    private final LevelStartMessage levelStartMessage = new LevelStartMessage();
    /**
     * Lives across resets. Every new world gets it, and the replay load below fills it.
     */
    private final ReplayData replayData = new ReplayData();

    private final LevelManager levelManager;
    private final MessageSystem messageSystem;
    private final ThemeManager themeManager;
    private final LevelStatistics levelStatistics;
    private final SoundSystem soundSystem;
    /**
     * Created once from the window size at construction and passed to every new world.
     */
    private final CameraSurface cameraSurface;

    public GameWorld(WindowComponent windowComponent,
                     LevelManager levelManager,
                     MessageSystem messageSystem,
                     ThemeManager themeManager,
                     LevelStatistics levelStatistics,
                     SoundSystem soundSystem) {
        this.levelManager = levelManager;
        this.messageSystem = messageSystem;
        this.themeManager = themeManager;
        this.levelStatistics = levelStatistics;
        this.soundSystem = soundSystem;
        this.cameraSurface = new CameraSurface(windowComponent.getWidth(), windowComponent.getHeight(), messageSystem);
    }

    public PlayMode getPlayMode() {
        return world.getPlayMode();
    }

    public CameraFrustum getCamera() {
        return world.visualWorld.getCamera();
    }

    public InputStorage getInputStorage() {
        return replayData.getInputStorage();
    }

    public NinroWorld getWorld() {
        return world;
    }

    public LevelManager getLevelManager() {
        return levelManager;
    }

    public LevelStatistics getLevelStatistics() {
        return levelStatistics;
    }

    public void resetGame(PlayMode mode) {
        // Sending first lets listeners from the previous level, such as the old hero visual,
        // unregister before the new objects register.
        messageSystem.send(levelStartMessage);

        int episodeNumber = levelManager.getSelectedEpisodeNumber();
        themeManager.selectTheme(episodeNumber);

        this.world = new NinroWorld(replayData, new Level(), new KGroupCollisionDetector(), messageSystem, mode, cameraSurface);

        HeroDefinition heroDefinition = HeroDefinition.getSelectedHero();
        messageSystem.send(new SelectSoundThemeMessage(heroDefinition.getSoundThemeID()));
        // The hero is created at a default Vector2. Its real position is copied in only after the
        // level is loaded.
        Hero hero = new Hero(new Vector2(), heroDefinition, world, messageSystem, soundSystem, replayData.getDebugStorage());
        world.insertHero(hero);
        levelStatistics.clear();
        // The visual holds the hero's own Motion object, so it follows the hero's movement without
        // any syncing.
        SkeletonVisual heroVisual = createHeroVisual(hero);
        world.visualWorld.insertObject(heroVisual);

        levelManager.loadCurrentLevel(world);

        // Set the position after loading the level
        Motion heroMotion = hero.getMotionProperty().getMotion();
        // The start position comes from the level that was just loaded. copyFrom writes into the
        // existing vector, so the visual, which shares this Motion, sees the new position.
        heroMotion.position.copyFrom(world.level.getStartPosition());

        // Reset camera positions
        world.visualWorld.resetCamera(heroMotion);
    }

    private SkeletonVisual createHeroVisual(Hero hero) {
        HeroDefinition heroDefinition = HeroDefinition.getSelectedHero();
        // In replay mode the skeleton type and texture come from the recorded hero definition
        // instead of the selected one.
        if (world.getPlayMode() == PlayMode.REPLAY) {
            heroDefinition = world.getInputStorage().getHeroDefinition();
        }

        TextureID heroTextureID = heroDefinition.getSkeletonTexture();
        SkeletonFactory.BodyType bodyType = heroDefinition.getSkeletonType();
        SkeletonBodyPart bodyPart = SkeletonFactory.makeBody(bodyType);

        return new SkeletonVisual(messageSystem, hero.getMotionProperty().getMotion(), bodyPart, heroTextureID);
    }

    public boolean loadReplayForActiveLevel() {
        // When the file fails to load, the replay data is cleared so nothing is left from a
        // partial read, and false is returned.
        if (!replayData.loadFromFile(levelManager.getActiveLevelReplayFileName())) {
            replayData.clear();
            return false;
        }
        return true;
    }

    public SoundSystem getSoundSystem() {
        return soundSystem;
    }

    public ReplayData getReplayData() {
        return replayData;
    }
}
