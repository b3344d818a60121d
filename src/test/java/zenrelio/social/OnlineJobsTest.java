package zenrelio.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import host.GLSurfaceViewShadow;
import host.Host;
import managers.AndroidSharedPersistentStorage;
import server.LeaderboardServer;

import zenrelio.game.meta.GameStateID;
import zenrelio.game.meta.NinroGameStateID;
import zenrelio.hud.huds.NinroHud;
import zenrelio.hud.huds.level.LeaderboardPreference;

import zenbenix.network.LeaderboardType;
import zenbenix.network.leaderboardclient.Leaderboard;
import zenbenix.network.leaderboardclient.LeaderboardClient;

/**
 * Leaderboard, nickname, name colour and Facebook jobs (issue 10), each against the stand-in
 * server on a free port, which logs every request it answers as "status method uri".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class OnlineJobsTest {
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Host host;

    @Before
    public void startServer() throws IOException {
        server = LeaderboardServer.start(0);
        HttpHandler board = new LeaderboardServer();
        server.removeContext("/");
        server.createContext("/", exchange -> {
            board.handle(exchange);
            requests.add(exchange.getResponseCode() + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        });
        System.setProperty(LeaderboardClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        if (host != null) {
            host.stop();
        }
        server.stop(0);
        System.clearProperty(LeaderboardClient.SERVER_PROPERTY);
    }

    private void start() {
        host = new Host();
        host.start();
        assertEquals(NinroGameStateID.MAIN_MENU, host.await(NinroGameStateID.MAIN_MENU, 20));
        host.run("wait 2");
    }

    private void run(String... lines) {
        for (String line : lines) {
            host.run(line);
        }
    }

    /** Taps, waits for the state, then lets its menu slide in. */
    private void enter(String tap, GameStateID state) {
        host.run(tap);
        assertEquals(state, host.await(state, 20));
        host.run("wait 2");
    }

    /** Runs frames until done holds (at most 10 s); answers done. */
    private boolean until(BooleanSupplier done) {
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            host.run("wait 0.25");
        }
        return done.getAsBoolean();
    }

    /** How many answered requests contain the text. */
    private long count(String text) {
        synchronized (requests) {
            return requests.stream().filter(r -> r.contains(text)).count();
        }
    }

    private SharedPreferences prefs(String name) {
        return host.activity().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** A value of the player file, read back as the next start reads it. */
    private static String player(String key) {
        return new AndroidSharedPersistentStorage("ZenbeNixPlayerData").getString(key);
    }

    /** First-run popup: YES, then the name editor's ACCEPT keeps "PlayerName". */
    private void enableLeaderboardsWithDefaultName() {
        run("tap 564 359", "wait 2", "tap 560 420");
        assertTrue(until(() -> host.notifications().contains("Success!")));
    }

    /** From the main menu: Begin, the first episode, START, one tap; it falls onto the flag. */
    private void playFirstLevel() {
        toLevelSelection();
        enter("tap 700 400", NinroGameStateID.NEW_GAME);
        enter("tap 400 300", NinroGameStateID.LEVEL_COMPLETED);
    }

    private void toLevelSelection() {
        enter("tap 680 240", NinroGameStateID.SELECT_EPISODE);
        enter("tap 400 240", NinroGameStateID.SELECT_LEVEL);
    }

    /** The leaderboard view of the level selection screen (its shown board and type order). */
    private Object boardView() {
        Object selector = ((NinroHud) host.game().getHud()).getMenu(NinroHud.MenuID.LEVEL_SELECTOR_MENU);
        return ReflectionHelpers.getField(ReflectionHelpers.getField(selector, "levelDetailsView"), "leaderboardView");
    }

    private Leaderboard shownBoard() {
        return ReflectionHelpers.getField(boardView(), "activeLeaderboard");
    }

    private LeaderboardType shownType() {
        return ReflectionHelpers.<LeaderboardPreference>getField(boardView(), "leaderboardPreference").getFirst();
    }

    /** Level selection after a run: BACK on the results, then until the board has arrived. */
    private void backToBoard() {
        enter("tap 200 400", NinroGameStateID.SELECT_LEVEL);
        assertTrue(until(() -> shownBoard().getSize() > 0));
        host.run("wait 2");
    }

    /** Job: leaderboards on (first-run popup) and off (options toggle); while off nothing is sent. */
    @Test
    public void leaderboardsTurnOnAndOff() {
        start();
        enableLeaderboardsWithDefaultName();
        assertTrue(until(() -> count("200 PUT /players?") > 0));

        // Leaderboards panel, TOGGLE_LEADERBOARDS (at the bottom while they are on).
        run("tap 80 190", "wait 2", "tap 400 400");
        assertEquals(0, prefs("zenrelio_data").getInt("LB_Enabled", -1));
        int sent = requests.size();
        playFirstLevel();
        assertFalse(prefs("zenrelio_data").getBoolean("RESULT_SENT_lb0", true));
        assertEquals(sent, requests.size());
    }

    /** Job: a completed level's result and replay reach the server and show on the level's board. */
    @Test
    public void completedLevelIsSentAndShownOnItsBoard() throws IOException {
        start();
        enableLeaderboardsWithDefaultName();
        playFirstLevel();
        assertTrue(until(() -> count("200 POST /games/1/leaderboards/0/results?") == 1));
        try (InputStream stored = new URL(LeaderboardClient.getServerURI() + "games/1/leaderboards/0/replay?entry_id=0").openStream();
             InputStream saved = host.activity().openFileInput("0_0.rpl")) {
            assertArrayEquals(saved.readAllBytes(), stored.readAllBytes());
        }

        backToBoard();
        assertEquals(LeaderboardType.PLAYER, shownType());
        assertEquals("PlayerName", shownBoard().get(1).getName());
        // LB_TYPE: own area -> top -> (friends only after a Facebook log-in) -> own area.
        host.run("tap 700 280");
        assertEquals(LeaderboardType.TOP, shownType());
        assertEquals("PlayerName", shownBoard().get(1).getName());
        host.run("tap 700 280");
        assertEquals(LeaderboardType.PLAYER, shownType());
    }

    /** Job: a replay downloaded from a level's board plays to its end. */
    @Test
    public void replayFromBoardPlaysToItsEnd() {
        start();
        enableLeaderboardsWithDefaultName();
        playFirstLevel();
        backToBoard();
        // The own row (a one-row board rests 3.5 rows down), then the chooser's only row.
        run("tap 400 308", "wait 2", "tap 400 320");
        assertEquals(NinroGameStateID.LEVEL_COMPLETED, host.await(NinroGameStateID.LEVEL_COMPLETED, 20));
        assertEquals(1, count("200 GET /games/1/leaderboards/0/replay?entry_id=0"));
        String output = host.output();
        assertTrue(output.indexOf("Exiting view replay state") > output.lastIndexOf("Entering level selection"));
    }

    /** Job: the nickname is edited with the on-screen keyboard; too short a name is refused. */
    @Test
    public void nicknameChangedWithOnScreenKeyboard() {
        start();
        run("tap 564 359", "wait 2");
        // "PlayerName" minus eight characters (on-screen backspace) is "Pl".
        for (int i = 0; i < 8; i++) {
            host.run("tap 664 312");
        }
        host.run("tap 560 420");
        assertTrue(host.notifications().contains("Name must be 3 characters or longer!"));
        // On-screen Shift and x, then 9 from the device keyboard.
        run("tap 102 312", "tap 252 312", "type 9", "tap 560 420");
        assertTrue(until(() -> host.notifications().contains("Success!")));
        assertTrue(until(() -> count("200 PUT /players?") == 2 && count("nickname=PlX9&") == 1));
        assertEquals("PlX9", player("nickName"));
    }

    /** Job: name colours are bought with stars (refused while short) and sent with the player. */
    @Test
    public void nameColourBoughtWithStarsAndSent() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SAW", Context.MODE_PRIVATE).edit().putInt("EARNED_STARS", 5).commit();
        start();
        enableLeaderboardsWithDefaultName();
        // APPEARANCE, then Emerald (6 stars).
        run("tap 400 260", "wait 2", "tap 400 340");
        assertTrue(host.notifications().contains("Not enough stars! 5/6"));
        // Ruby (4 stars), YES on its popup.
        run("tap 540 340", "wait 2", "tap 598 420");
        assertTrue(until(() -> count("200 PUT /players?") == 3 && count("descriptor=4") == 1));
        assertEquals(1, prefs("SAW").getInt("Ruby", 0));
        assertEquals(4, prefs("SAW").getInt("USED_STARS", 0));
        assertEquals(0, prefs("SAW").getInt("Emerald", 0));
        assertTrue(prefs("zenrelio_data").getBoolean("Ruby_enabled", false));
    }

    /** Job: Facebook log-in and log-out; log-in works again after a restart; friends board offered. */
    @Test
    public void facebookLogInAndOutSurvivesRestart() {
        start();
        enableLeaderboardsWithDefaultName();
        host.run("tap 680 380");
        assertTrue(until(() -> "100001".equals(player("facebookID"))));
        assertEquals(1, count("200 PUT /players/facebook?"));
        assertTrue(prefs("zenrelio_data").getBoolean("FRIENDS", false));
        // Log-out is local: the ID is dropped and saved, the server is not told.
        host.run("tap 680 380");
        assertTrue(until(() -> player("facebookID") == null));

        host.stop();
        start();
        host.run("tap 680 380");
        assertTrue(until(() -> count("200 PUT /players/facebook?") == 2));
        toLevelSelection();
        run("tap 700 280", "tap 700 280");
        assertEquals(LeaderboardType.FRIENDS, shownType());
    }
}
