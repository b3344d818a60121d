package zenrelio.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
