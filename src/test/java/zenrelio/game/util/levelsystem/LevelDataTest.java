package zenrelio.game.util.levelsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import gles.text.Font;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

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
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.common.WindowComponent;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.sounds.SoundManager;
import zenbenix.util.storage.PersistentStorage;

/**
 * Loads the shipped episodes and levels the way the game does and plays each level with the
 * input its description asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelDataTest {
    private final MessageSystem messageSystem = new MessageSystem();
    private LevelManager levelManager;
    private GameWorld gameWorld;
    private final Set<InputStream> openStreams = new HashSet<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AssetManager.setInstance(new AndroidAssetManager(context) {
            @Override
            protected InputStream getInternal(String asset) {
                InputStream in = new FilterInputStream(super.getInternal(asset)) {
                    @Override
                    public void close() throws IOException {
                        openStreams.remove(this);
                        super.close();
                    }
                };
                openStreams.add(in);
                return in;
            }
        });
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
    public void episodesHoldTheirLevels() {
        assertEquals(2, levelManager.getEpisodeCount());
        assertEquals(3, levelManager.getEpisode(0).getLevelCount());
        assertEquals(2, levelManager.getEpisode(1).getLevelCount());
        for (int e = 0; e < 2; e++) {
            // Names are drawn with LENKA, which has no glyph (null) for some characters.
            Font.LENKA.getLength(levelManager.getEpisode(e).getEpisodeName(), 1);
            for (int k = 0; k < levelManager.getEpisode(e).getLevelCount(); k++) {
                Font.LENKA.getLength(levelManager.getEpisode(e).getLevel(k).getLevelName(), 1);
                // Leaderboard arrays hold total level count + 10 entries.
                assertTrue(levelManager.getEpisode(e).getLevel(k).getLeaderboardID() < levelManager.getTotalLevelCount() + 10);
            }
        }
    }

    /**
     * Each row: episode, level, rope point relative to the hero's start, seconds of real time the
     * press is held (0 = a one-frame tap, 10 = until the end). The run must earn three stars, and
     * no episode or level file is left open.
     */
    @Test
    public void everyLevelLoadsAndIsCompletedInThreeStarTime() {
        float[][] runs = {{0, 0, 5, -5, 0}, {0, 1, 12, 0, 10}, {0, 2, 14, 0, 10}, {1, 0, 13, 4, 10}, {1, 1, 14, 4, 10}};
        for (float[] run : runs) {
            levelManager.selectEpisode((int) run[0]);
            levelManager.selectLevel((int) run[1]);
            // As NewGameTicker.startPlaying, then the press from NewGameInputHandler.
            gameWorld.resetGame(PlayMode.PLAYING);
            NinroWorld world = gameWorld.getWorld();
            world.tick(0.1f);
            float x = world.getHero().getMotionProperty().getPosition().x + run[2];
            float y = world.getHero().getMotionProperty().getPosition().y + run[3];
            world.attachRope(x, y);
            for (int frame = 0; frame < 600 && !world.isLevelCompleted(); frame++) {
                world.tick(1 / 60f);
                if (frame == (int) (run[4] * 60)) {
                    world.detachRope();
                }
            }
            String level = levelManager.getLevel().getLevelName() + " " + world.getSeconds();
            assertTrue(level, world.isLevelCompleted());
            assertEquals(level, 3, levelManager.getLevel().starCount(world.getSeconds()));
        }
        assertTrue(openStreams.isEmpty());
    }

    /**
     * Job 7's time and penalty: a pull into the spike ball of "Spike Ball" (7 right of and 1.5 below
     * the hero's start) charges a penalty, and the time the results get (the world's seconds, as
     * PlayingState hands them on) is the world's own time plus that penalty.
     */
    @Test
    public void spikeBallHitAddsPenaltyToTime() {
        levelManager.selectEpisode(1);
        levelManager.selectLevel(1);
        gameWorld.resetGame(PlayMode.PLAYING);
        NinroWorld world = gameWorld.getWorld();
        world.tick(0.1f);
        Vector2 start = world.getHero().getMotionProperty().getPosition();
        world.attachRope(start.x + 7, start.y - 1.5f);
        LevelStatistics statistics = gameWorld.getLevelStatistics();
        for (int frame = 0; frame < 120 && statistics.getPenalty() == 0; frame++) {
            world.tick(1 / 60f);
        }
        assertTrue(statistics.getPenalty() > 0);
        assertEquals(world.getRealTime().getSeconds() + statistics.getPenalty(), world.getSeconds(), 1e-4f);
    }
}
