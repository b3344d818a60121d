package zenrelio.hud.huds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.game.meta.NinroGameStateID;

import zenbenix.sounds.SoundManager;

/** The sound-options and quit jobs through the host, as a returning player meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class SoundAndQuitJobsTest {
    private final Host host = new Host();
    private SharedPreferences data;

    /** Starts a returning player's game (no first-run popup) and waits for the main menu. */
    private void startAtMainMenu() {
        data = RuntimeEnvironment.getApplication().getSharedPreferences("zenrelio_data", 0);
        data.edit().putInt("HAVE_PLAYED_BEFORE", 1).commit();
        host.start();
        assertEquals(NinroGameStateID.MAIN_MENU, host.await(NinroGameStateID.MAIN_MENU, 30));
        host.run("wait 1");
    }

    private MediaPlayer music() {
        return ReflectionHelpers.getField(SoundManager.getInstance(), "musicPlayer");
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Sound off is stored at once and stops the music, on again restarts it; slider values reach
     * the players at once and are stored 0.4 s after the last slider event.
     */
    @Test
    public void soundOptionsAreAppliedAndStored() {
        startAtMainMenu();
        host.run("tap 75 290");
        host.run("wait 1.5");
        host.run("tap 400 100");
        assertFalse(data.getBoolean("SOUNDS_ENABLED", true));
        assertNull(music());
        host.run("tap 400 100");
        assertTrue(data.getBoolean("SOUNDS_ENABLED", false));
        assertTrue(music().isPlaying());
        host.run("tap 350 360");
        host.run("tap 350 260");
        assertEquals(0.25f, shadowOf(music()).getLeftVolume(), 0.01f);
        assertEquals(0.5f, data.getFloat("VOLUME_MUSIC", 0), 0);
        for (int i = 0; i < 20 && data.getFloat("VOLUME_SOUNDS", 0) > 0.5f; i++) {
            host.run("wait 0.1");
        }
        assertEquals(0.25f, data.getFloat("VOLUME_MUSIC", 0), 0.01f);
        assertEquals(0.25f, data.getFloat("VOLUME_SOUNDS", 0), 0.01f);
        host.run("tap 75 290");
        Matcher click = Pattern.compile("MENU_CLICK, volume: ([0-9.]+)").matcher(host.output());
        float volume = 0;
        while (click.find()) {
            volume = Float.parseFloat(click.group(1));
        }
        assertEquals(0.25f, volume, 0.01f);
    }

    /** BACK asks; NO stays in the main menu, YES finishes the activity. */
    @Test
    public void quitAsksAndYesFinishes() {
        startAtMainMenu();
        host.run("back");
        host.run("wait 1");
        host.run("tap 300 280");
        assertEquals(NinroGameStateID.MAIN_MENU, host.state());
        assertFalse(host.finished());
        host.run("back");
        host.run("wait 1");
        host.run("tap 500 280");
        assertTrue(host.output().contains("Quitting application."));
        assertTrue(host.finished());
    }

    /** A held BACK quits at once, here still on the splash screen. */
    @Test
    public void heldBackQuitsAtOnce() {
        host.start();
        host.run("holdback");
        assertEquals(NinroGameStateID.SPLASH_SCREEN, host.state());
        assertTrue(host.output().contains("Finishing application"));
        assertTrue(host.finished());
    }
}
