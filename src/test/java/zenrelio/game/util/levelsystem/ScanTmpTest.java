package zenrelio.game.util.levelsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import managers.AndroidAssetManager;
import managers.AndroidPersistentStorageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenrelio.game.graphics.ThemeManager;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.results.LevelStatistics;
import zenrelio.game.sounds.SoundSystem;
import zenrelio.game.world.NinroWorld;
import zenrelio.game.world.PlayMode;
import zenrelio.settings.Ninro2SoundLoader;
import zenrelio.settings.Ninro2TextureLoader;
import zenrelio.sounds.AndroidSoundManager;

import zenbenix.managers.AssetManager;
import zenbenix.math.FastMath;
import zenbenix.menusystem.common.WindowComponent;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.sounds.SoundManager;
import zenbenix.util.storage.PersistentStorage;

/**
 * Loads the shipped episodes and levels the way the game does and plays each level with the
 * input its description asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTmpTest {
    private final MessageSystem messageSystem = new MessageSystem();
    private LevelManager levelManager;
    private GameWorld gameWorld;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AssetManager.setInstance(new AndroidAssetManager(context));
        SoundManager.setInstance(new AndroidSoundManager(context));
        PersistentStorage storage = new AndroidPersistentStorageManager(context).openPrivate("ZENRELIO", "zenrelio_data");
        PersistentStorage.setInstance(storage);
        // The same set-up order as MainRenderer, the splash state and NinroGameStates.
        FastMath.init();
        Ninro2TextureLoader.createNinroTextureAtlases();
        SoundSystem soundSystem = new SoundSystem(messageSystem, storage);
        Ninro2SoundLoader.loadSounds();
        Ninro2SoundLoader.loadSoundAlternatives(soundSystem);
        Ninro2SoundLoader.loadSoundThemes(soundSystem);
        levelManager = new LevelManager(messageSystem);
        gameWorld = new GameWorld(new WindowComponent(messageSystem, 800, 480), levelManager, messageSystem,
                new ThemeManager(messageSystem), new LevelStatistics(messageSystem), soundSystem);
    }

    @Test
    public void scan() {
        int[][] lv = {{0,2}};
        java.io.PrintStream out = System.out;
        StringBuilder sb = new StringBuilder();
        for (int[] l : lv) {
            for (float dx = -4; dx <= 24; dx += 2) for (float dy = -6; dy <= 12; dy += 2) for (float hold : new float[]{0, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f, 1.3f, 10f}) {
                System.setOut(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
                levelManager.selectEpisode(l[0]);
                levelManager.selectLevel(l[1]);
                gameWorld.resetGame(PlayMode.PLAYING);
                NinroWorld world = gameWorld.getWorld();
                world.tick(0.1f);
                float x = world.getHero().getMotionProperty().getPosition().x + dx;
                float y = world.getHero().getMotionProperty().getPosition().y + dy;
                world.attachRope(x, y);
                for (int frame = 0; frame < 600 && !world.isLevelCompleted(); frame++) {
                    world.tick(1 / 60f);
                    if (frame == (int) (hold * 60)) world.detachRope();
                }
                System.setOut(out);
                if (world.isLevelCompleted()) sb.append(l[0]+" "+l[1]+" "+dx+" "+dy+" "+hold+" "+world.getSeconds()+"\n");
            }
        }
        try { java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/datagen/scan.txt"), sb.toString().getBytes()); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
