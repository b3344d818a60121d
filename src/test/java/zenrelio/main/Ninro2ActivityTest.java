package zenrelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.game.meta.NinroGameStateID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class Ninro2ActivityTest {

    /** Job 1: the launch shows the splash, which builds the states and opens the main menu. */
    @Test
    public void launchGoesFromSplashToMainMenu() {
        Host host = new Host();
        host.start();
        try {
            assertEquals(NinroGameStateID.SPLASH_SCREEN, host.state());
            assertEquals(NinroGameStateID.MAIN_MENU, host.await(NinroGameStateID.MAIN_MENU, 30));
        } finally {
            host.stop();
        }
    }

    /** Without GLES 2 the activity finishes in onCreate and is destroyed without a crash. */
    @Test
    public void deviceWithoutGles2FinishesAndCloses() {
        ActivityController<Ninro2Activity> controller = Robolectric.buildActivity(Ninro2Activity.class).create();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
