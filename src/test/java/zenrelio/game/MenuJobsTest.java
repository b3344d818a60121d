package zenrelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.game.meta.NinroGameStateID;

/** Jobs 2 and 5: the first-run leaderboard prompt, and choosing and starting a level. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class MenuJobsTest {

    /** Starts the game and waits for the main menu to slide in. */
    static Host startToMainMenu() {
        Host host = new Host();
        host.start();
        assertEquals(NinroGameStateID.MAIN_MENU, host.await(NinroGameStateID.MAIN_MENU, 10));
        host.run("wait 1");
        return host;
    }

    /** Declines the prompt with BACK, then opens the first episode's level list. */
    static Host openLevelList() {
        Host host = startToMainMenu();
        host.run("back");
        openLevelList(host);
        return host;
    }

    /** From the main menu: Begin, then the first episode's level list. */
    static void openLevelList(Host host) {
        host.run("tap 680 240");
        assertEquals(NinroGameStateID.SELECT_EPISODE, host.await(NinroGameStateID.SELECT_EPISODE, 10));
        host.run("wait 1");
        host.run("tap 420 250");
        assertEquals(NinroGameStateID.SELECT_LEVEL, host.await(NinroGameStateID.SELECT_LEVEL, 10));
        host.run("wait 1");
    }

    private static SharedPreferences store(Host host) {
        return host.activity().getSharedPreferences("zenrelio_data", Context.MODE_PRIVATE);
    }

    /** Job 2: YES stores leaderboards enabled; the popup holds all input until answered. */
    @Test
    public void leaderboardPromptAcceptEnables() {
        Host host = startToMainMenu();
        try {
            assertEquals(1, store(host).getInt("HAVE_PLAYED_BEFORE", 0));
            host.run("tap 680 240");
            assertEquals(NinroGameStateID.MAIN_MENU, host.state());
            host.run("tap 558 359");
            assertEquals(1, store(host).getInt("LB_Enabled", 0));
        } finally {
            host.stop();
        }
    }

    /** Job 2: NO leaves leaderboards off, and after a restart the prompt does not come back. */
    @Test
    public void leaderboardPromptDeclineIsNotAskedAgain() {
        Host host = startToMainMenu();
        host.run("tap 242 359");
        host.stop();
        assertEquals(0, store(host).getInt("LB_Enabled", 0));
        host = startToMainMenu();
        try {
            host.run("tap 680 240");
            assertEquals(NinroGameStateID.SELECT_EPISODE, host.state());
        } finally {
            host.stop();
        }
    }

    /**
     * Job 5: the third level is locked at first, START refuses it; the second one shows its intro,
     * BACK returns to the list, and from the intro a press starts it.
     */
    @Test
    public void lockedLevelRefusedOpenLevelStarts() {
        Host host = openLevelList();
        try {
            // The selected level sits at y = 0 and the next one 0.3 above it.
            host.run("tap 100 120");
            host.run("wait 1");
            host.run("tap 100 120");
            host.run("wait 1");
            host.run("tap 700 400");
            assertEquals(NinroGameStateID.SELECT_LEVEL, host.state());
            host.run("tap 100 360");
            host.run("wait 1");
            host.run("tap 700 400");
            assertEquals(NinroGameStateID.NEW_GAME, host.state());
            assertTrue(host.output().contains("Loaded level 'levels/jungle/gap.txt'"));
            host.run("back");
            assertEquals(NinroGameStateID.SELECT_LEVEL, host.await(NinroGameStateID.SELECT_LEVEL, 10));
            host.run("wait 1");
            host.run("tap 700 400");
            assertEquals(NinroGameStateID.NEW_GAME, host.state());
            host.run("tap 400 347");
            assertEquals(NinroGameStateID.PLAYING, host.state());
        } finally {
            host.stop();
        }
    }
}
