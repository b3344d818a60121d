package zenrelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.game.meta.NinroGameStateID;

/**
 * Jobs 3 and 6 on the level "Over the Gap" (jungle/gap.txt): the hero starts at (-6, -3) on a
 * ledge, the end is at (6, -3) across a gap; job 3 with objects on "Open the Door". The camera
 * starts on the hero, 15 units to each side, 9 up and down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class PlayJobsTest {

    /** Opens the intro of the second level of the first episode. */
    private static Host openGapLevel() {
        Host host = MenuJobsTest.openLevelList();
        host.run("tap 100 120");
        host.run("wait 1");
        host.run("tap 700 400");
        assertEquals(NinroGameStateID.NEW_GAME, host.state());
        return host;
    }

    /**
     * Job 3: a short pull toward the end is let go on release and leaves the hero on its ledge;
     * holding the rope pulls it over the gap to the end.
     */
    @Test
    public void ropeCarriesHeroOverGapToLevelEnd() {
        Host host = openGapLevel();
        try {
            // World point (6, -2), just above the end.
            host.run("tap 720 212");
            host.run("wait 2");
            assertEquals(NinroGameStateID.PLAYING, host.state());
            assertTrue(host.output().contains("PLAYING SOUND: TERRAIN_COLLISION_JUNGLE"));
            assertFalse(host.output().contains("Hero reached level end!"));
            // The hero now rests about 1.5 further right, and the camera with it.
            host.run("down 664 212");
            assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.await(NinroGameStateID.LEVEL_COMPLETED, 10));
            host.run("up 664 212");
            assertTrue(host.output().contains("Hero reached level end!"));
        } finally {
            host.stop();
        }
    }

    /**
     * Job 3 with objects on "Open the Door" (jungle/door.txt), the third level, unlocked in the stored
     * data: the hero starts at (-8, -3), a static soft box hangs at (-2, 3), and a closed door
     * stands at (3, -1) that a trigger raises while a rope is attached. A pull toward (2, 5.5)
     * smashes the hero through the box; after letting go and landing, a pull far to the right takes
     * it under the raised door to the end at (6, -3).
     */
    @Test
    public void ropeBreaksBoxAndRaisesDoorToLevelEnd() {
        RuntimeEnvironment.getApplication().getSharedPreferences("zenrelio_data", 0).edit().putInt("ep0_levelsUnlocked", 3).commit();
        Host host = MenuJobsTest.openLevelList();
        try {
            // Each tap on the level above selects it.
            for (int i = 0; i < 2; i++) {
                host.run("tap 100 120");
                host.run("wait 1");
            }
            host.run("tap 700 400");
            assertTrue(host.output().contains("Loaded level 'levels/jungle/door.txt'"));
            host.run("down 667 13");
            for (int i = 0; i < 40 && !host.output().contains("PLAYING SOUND: BOX_BREAK"); i++) {
                host.run("wait 0.1");
            }
            assertTrue(host.output().contains("PLAYING SOUND: BOX_BREAK"));
            host.run("wait 1");
            host.run("up 667 13");
            int mark = host.output().length();
            for (int i = 0; i < 40 && !host.output().substring(mark).contains("TERRAIN_COLLISION_JUNGLE"); i++) {
                host.run("wait 0.1");
            }
            assertTrue(host.output().substring(mark).contains("TERRAIN_COLLISION_JUNGLE"));
            assertEquals(NinroGameStateID.PLAYING, host.state());
            host.run("down 780 250");
            assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.await(NinroGameStateID.LEVEL_COMPLETED, 10));
            assertTrue(host.output().substring(mark).contains("Hero reached level end!"));
        } finally {
            host.stop();
        }
    }

    /** Job 6: BACK pauses; the pause menu resumes, restarts or leaves to the level list. */
    @Test
    public void pauseResumeRestartLeave() {
        Host host = openGapLevel();
        try {
            // A pull straight down keeps the hero on its ledge.
            host.run("tap 400 347");
            host.run("back");
            assertEquals(NinroGameStateID.PLAYING_PAUSED, host.state());
            host.run("wait 1");
            host.run("tap 600 390");
            assertEquals(NinroGameStateID.PLAYING_CONTINUING, host.state());
            assertEquals(NinroGameStateID.PLAYING, host.await(NinroGameStateID.PLAYING, 10));
            host.run("back");
            host.run("wait 1");
            host.run("tap 400 390");
            assertEquals(NinroGameStateID.NEW_GAME, host.state());
            host.run("tap 400 347");
            host.run("back");
            host.run("wait 1");
            host.run("tap 200 390");
            assertEquals(NinroGameStateID.SELECT_LEVEL, host.state());
        } finally {
            host.stop();
        }
    }
}
