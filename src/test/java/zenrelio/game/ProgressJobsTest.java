package zenrelio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.game.meta.GameStateID;
import zenrelio.game.meta.GameWorld;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.hud.huds.NinroHud;

/**
 * Jobs 4, 7, 8 and 9: stars earned on the first episode's levels "First Drop" (hero at (0, 3),
 * end at (0, -3)) and "Over the Gap", the results screen, its replay, and spending the stars on
 * the second episode (6 stars) and on the hero Monki (3 stars). The camera starts on the hero,
 * 15 units to each side and 9 up and down, so a press at pixel (400, 400) pulls the hero down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class ProgressJobsTest {

    /** Starts the game and declines the first-run leaderboard prompt. */
    private static Host start() {
        Host host = MenuJobsTest.startToMainMenu();
        host.run("back");
        return host;
    }

    /** From the main menu: Begin, the first episode, START on its first level. */
    private static void startFirstLevel(Host host) {
        MenuJobsTest.openLevelList(host);
        host.run("tap 700 400");
        assertEquals(NinroGameStateID.NEW_GAME, host.state());
    }

    /** Holds the rope at the point until the level is completed, then lets the results slide in. */
    private static void playHolding(Host host, String point) {
        host.run("down " + point);
        assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.await(NinroGameStateID.LEVEL_COMPLETED, 10));
        // Released away from the press, so it is no click on the results screen.
        host.run("up 400 20");
        host.run("wait 1");
    }

    private static SharedPreferences store(Host host, String name) {
        return host.activity().getSharedPreferences(name, 0);
    }

    private static GameWorld world(Host host) {
        Map<GameStateID, Object> states = ReflectionHelpers.getField(host.game(), "gameStates");
        return ReflectionHelpers.getField(states.get(NinroGameStateID.LEVEL_COMPLETED), "gameWorld");
    }

    /** A text of the results screen: a field of its statistics view or of its unlocked panel. */
    private static String shown(Host host, String view, String field) {
        Object hud = ((NinroHud) host.game().getHud()).getMenu(NinroHud.MenuID.LEVEL_COMPLETED_MENU);
        return new StringBuilder((CharSequence) ReflectionHelpers.getField(ReflectionHelpers.getField(hud, view), field)).toString();
    }

    private static float shownTotal(Host host) {
        return Float.parseFloat(shown(host, "levelStatisticsView", "totalValue"));
    }

    private static byte[] replayFile(Host host) throws Exception {
        return Files.readAllBytes(new File(host.activity().getFilesDir(), "0_0.rpl").toPath());
    }

    /**
     * Job 7: a slow run (hanging from the rope for 3 s) gives 2 stars by the star times 3/6/12, is
     * saved as the first record with its replay and unlocks the third level; a faster run after
     * Restart beats it and earns only the third star, which makes Monki affordable ("Enough
     * stars!"); Back returns to the level list.
     */
    @Test
    public void levelCompletedSavesResultsAndRecords() throws Exception {
        Host host = start();
        try {
            startFirstLevel(host);
            host.run("down 400 100");
            for (int i = 0; i < 100 && world(host).getWorld().getSeconds() < 3.2f; i++) {
                host.run("wait 0.1");
            }
            host.run("up 400 20");
            assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.await(NinroGameStateID.LEVEL_COMPLETED, 10));
            host.run("wait 1");
            SharedPreferences data = store(host, "zenrelio_data");
            float first = data.getFloat("ep0_lvl0_time", 0);
            assertTrue(first > 3 && first <= 6);
            assertEquals(first, shownTotal(host), 0.01f);
            assertEquals(0f, data.getFloat("ep0_lvl0_dmg", -1), 0f);
            assertEquals(1, data.getInt("ep0_lvl0_ropes", 0));
            assertEquals("New Record!", shown(host, "levelStatisticsView", "newRecordString"));
            assertEquals(2, store(host, "SAW").getInt("EARNED_STARS", -1));
            assertEquals(3, data.getInt("ep0_levelsUnlocked", 0));
            assertEquals(1, data.getInt("ep0_lvl0_completed", 0));
            byte[] firstReplay = replayFile(host);
            assertEquals("", shown(host, "episodeUnlockedView", "contentString"));

            host.run("tap 400 400");
            assertEquals(NinroGameStateID.NEW_GAME, host.state());
            playHolding(host, "400 400");
            float second = data.getFloat("ep0_lvl0_time", 0);
            assertTrue(second < first);
            assertEquals(second, shownTotal(host), 0.01f);
            assertTrue(shown(host, "levelStatisticsView", "improvedString").startsWith("Improved by "));
            assertEquals(3, store(host, "SAW").getInt("EARNED_STARS", -1));
            assertEquals(3, data.getInt("ep0_levelsUnlocked", 0));
            assertFalse(Arrays.equals(firstReplay, replayFile(host)));
            assertEquals("Enough stars!", shown(host, "episodeUnlockedView", "contentString"));

            host.run("tap 200 400");
            assertEquals(NinroGameStateID.SELECT_LEVEL, host.state());
        } finally {
            host.stop();
        }
    }

    /** C5: a level completed during the resume ramp records the time at its end, not at the pause. */
    @Test
    public void levelCompletedWhileResumingRecordsEndTime() {
        Host host = start();
        try {
            startFirstLevel(host);
            host.run("down 400 470");
            for (int i = 0; i < 20 && world(host).getWorld().getSeconds() < 0.25f; i++) {
                host.run("wait 0.05");
            }
            host.run("back");
            host.run("up 400 20");
            float paused = world(host).getWorld().getSeconds();
            host.run("wait 1");
            host.run("tap 600 390");
            for (int i = 0; i < 20 && host.state() == NinroGameStateID.PLAYING_CONTINUING; i++) {
                host.run("wait 0.1");
            }
            assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.state());
            float end = world(host).getWorld().getSeconds();
            assertTrue(end > paused);
            assertEquals(end, store(host, "zenrelio_data").getFloat("ep0_lvl0_time", 0), 0f);
        } finally {
            host.stop();
        }
    }

    /** Job 8: the results screen's REPLAY re-runs the run to the same end; nothing is saved. */
    @Test
    public void replayOfRunJustPlayedEndsTheSame() throws Exception {
        Host host = start();
        try {
            startFirstLevel(host);
            playHolding(host, "400 400");
            float total = shownTotal(host);
            Map<String, ?> data = store(host, "zenrelio_data").getAll();
            Map<String, ?> wallet = store(host, "SAW").getAll();
            byte[] replay = replayFile(host);
            int mark = host.output().length();

            host.run("tap 100 240");
            assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.await(NinroGameStateID.LEVEL_COMPLETED, 10));
            assertTrue(host.output().substring(mark).matches("(?s).*Exiting LevelCompletedState.*Exiting view replay state.*state: PLAYING\\s.*Hero reached level end!.*Entering LevelCompletedState.*"));
            assertEquals(total, shownTotal(host), 0f);
            assertEquals(data, store(host, "zenrelio_data").getAll());
            assertEquals(wallet, store(host, "SAW").getAll());
            assertArrayEquals(replay, replayFile(host));
        } finally {
            host.stop();
        }
    }

    /**
     * Job 4: the locked second episode is refused with no stars; after the first two levels
     * (3 stars each, the second reached with Next) its "Enough stars!" panel leads to it, it is
     * bought for 6 stars and then opens.
     */
    @Test
    public void lockedEpisodeOpensWhenStarsAreSpent() {
        Host host = start();
        try {
            host.run("tap 680 240");
            assertEquals(NinroGameStateID.SELECT_EPISODE, host.await(NinroGameStateID.SELECT_EPISODE, 10));
            host.run("wait 1");
            host.run("tap 720 240");
            assertEquals("Not enough stars! 0/6", host.notifications().get(host.notifications().size() - 1));
            assertEquals(NinroGameStateID.SELECT_EPISODE, host.state());

            host.run("tap 400 240");
            assertEquals(NinroGameStateID.SELECT_LEVEL, host.await(NinroGameStateID.SELECT_LEVEL, 10));
            host.run("wait 1");
            host.run("tap 700 400");
            playHolding(host, "400 400");
            int mark = host.output().length();
            host.run("tap 600 400");
            assertEquals(NinroGameStateID.NEW_GAME, host.state());
            assertTrue(host.output().substring(mark).contains("Loaded level 'levels/jungle/gap.txt'"));
            playHolding(host, "720 187");
            SharedPreferences wallet = store(host, "SAW");
            assertEquals(6, wallet.getInt("EARNED_STARS", -1));

            host.run("tap 720 200");
            assertEquals(NinroGameStateID.SELECT_EPISODE, host.state());
            host.run("wait 1.5");
            host.run("tap 400 240");
            host.run("wait 1");
            host.run("tap 600 373");
            assertEquals(1, wallet.getInt("EPISODE1", 0));
            assertEquals(6, wallet.getInt("USED_STARS", -1));
            host.run("wait 1.5");
            host.run("tap 400 240");
            assertEquals(NinroGameStateID.SELECT_LEVEL, host.state());
            host.run("wait 1");
            host.run("tap 700 400");
            assertTrue(host.output().substring(mark).contains("Loaded level 'levels/ice/slope.txt'"));
        } finally {
            host.stop();
        }
    }

    /**
     * Job 9: Monki (3 stars) is refused with no stars; after a 3-star level the "Enough stars!"
     * panel opens the hero selection, Monki is bought and chosen, Tigro and Monki are chosen
     * again, and the next level uses Monki's voice.
     */
    @Test
    public void heroIsBoughtWithStarsAndChosen() {
        Host host = start();
        try {
            host.run("tap 80 90");
            host.run("wait 1");
            host.run("tap 320 140");
            assertEquals("Not enough stars! 0/3", host.notifications().get(host.notifications().size() - 1));
            SharedPreferences wallet = store(host, "SAW");
            assertFalse(wallet.contains("Monki"));
            host.run("tap 640 340");
            host.run("wait 1");

            startFirstLevel(host);
            playHolding(host, "400 400");
            host.run("tap 720 200");
            assertEquals(NinroGameStateID.MAIN_MENU, host.state());
            host.run("wait 2");
            host.run("tap 320 140");
            host.run("wait 1");
            host.run("tap 583 377");
            SharedPreferences data = store(host, "zenrelio_data");
            assertEquals(1, wallet.getInt("Monki", 0));
            assertEquals(3, wallet.getInt("USED_STARS", -1));
            assertEquals(1, data.getInt("HERO_VISUAL", -1));

            host.run("wait 1.5");
            host.run("tap 160 140");
            assertEquals(0, data.getInt("HERO_VISUAL", -1));
            host.run("tap 320 140");
            assertEquals(1, data.getInt("HERO_VISUAL", -1));
            assertEquals(3, wallet.getInt("USED_STARS", -1));
            host.run("tap 640 340");
            host.run("wait 1");
            int mark = host.output().length();
            startFirstLevel(host);
            assertTrue(host.output().substring(mark).contains("HERO_VICTORY -> HERO_MONKI_VICTORY"));
        } finally {
            host.stop();
        }
    }
}
