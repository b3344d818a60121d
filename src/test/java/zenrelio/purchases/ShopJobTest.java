package zenrelio.purchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.game.meta.NinroGameStateID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class ShopJobTest {

    /**
     * Job: buying a star pack goes to billing, which answers unpaid (unavailable): no star is
     * credited, and the code shows nothing for that answer; the popup closes, the shop stays.
     */
    @Test
    public void unpaidStarPackCreditsNothing() {
        Host host = new Host();
        host.start();
        try {
            assertEquals(NinroGameStateID.MAIN_MENU, host.await(NinroGameStateID.MAIN_MENU, 20));
            // BACK declines the first-run leaderboards popup; then the side column's Shop.
            host.run("wait 2");
            host.run("back");
            host.run("tap 80 390");
            assertEquals(NinroGameStateID.SHOP, host.await(NinroGameStateID.SHOP, 10));
            // The 10-star row, then YES on "Purchase Stars?".
            host.run("wait 2");
            host.run("tap 300 160");
            host.run("wait 2");
            host.run("tap 575 312");
            host.run("wait 1");
            assertTrue(host.output().contains("request purchase returned RESULT_BILLING_UNAVAILABLE"));
            assertEquals(0, host.activity().getSharedPreferences("SAW", Context.MODE_PRIVATE).getInt("EARNED_STARS", -1));
            assertTrue(host.notifications().isEmpty());
            assertEquals(NinroGameStateID.SHOP, host.state());
        } finally {
            host.stop();
        }
    }
}
