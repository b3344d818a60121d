/*
 * Runs LeaderboardClient against a LeaderboardServer that is started fresh for each test, checking
 * ranking order, replay round trips, nickname rules and player creation. Before each test the
 * server's URL is stored in a system property. A MessageSystem is wired so that any request for an
 * HTTP client is answered with one whose PUTs are counted in puts. Tests make players through
 * player(), send results, and read boards back through top(). After each test the server stops and
 * the property is cleared.
 */
package zenbenix.network.leaderboardclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.params.HttpParams;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.LeaderboardServer;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.LeaderboardType;
import zenbenix.network.ZenbeNixHttpClientImpl;
import zenbenix.network.messages.DeliverHTTPClientImplMessage;
import zenbenix.network.messages.HTTPClientImplRequestListener;
import zenbenix.network.messages.RequestHTTPClientImplMessage;

public class LeaderboardClientTest {
    private HttpServer server;
    private LeaderboardClient client;
    private JSONObject game;
    /**
     * Counts doPut calls made through the delivered client, so a test can show that a refused edit
     * never reached the server.
     */
    private int puts;

    @Before
    public void startServer() throws IOException {
        server = LeaderboardServer.start(0);
        // The port is read back from the running server, so the URL follows whatever port start(0)
        // ended up with.
        System.setProperty(LeaderboardClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        MessageSystem messageSystem = new MessageSystem();
        // Answers the client's request the way Ninro2UI does, counting PUT requests.
        messageSystem.registerListener(RequestHTTPClientImplMessage.class, (HTTPClientImplRequestListener) () ->
                messageSystem.send(new DeliverHTTPClientImplMessage(new ZenbeNixHttpClientImpl(
                        HttpsURLConnection.getDefaultHostnameVerifier(), HttpsURLConnection.getDefaultSSLSocketFactory()) {
                    @Override
                    public String doPut(URI domain, HttpParams httpParams) {
                        puts++;
                        return super.doPut(domain, httpParams);
                    }
                })));
        // The client is built only after the listener is registered;
        // withoutHttpClientNoValidPlayerIsCreated shows that with no listener, createPlayer gives
        // an invalid player.
        client = new LeaderboardClient(messageSystem);
        game = client.getGame(1);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(LeaderboardClient.SERVER_PROPERTY);
    }

    private ZenbeNixPlayer player(String name) {
        ZenbeNixPlayer player = client.createPlayer();
        player.setNickName(name);
        assertTrue(client.editPlayer(player));
        return player;
    }

    private Leaderboard top(int leaderboardID) {
        Leaderboard board = new Leaderboard(LeaderboardType.TOP);
        // Asks for up to 101 rows, far more than any test here submits, so the whole board arrives
        // in a single insert.
        board.insert(client.getLeaderboard(game, leaderboardID, 101));
        return board;
    }

    @Test
    public void topBoardListsResultsBestFirst() {
        ZenbeNixPlayer slow = player("slow");
        ZenbeNixPlayer fast = player("fast");
        assertTrue(client.sendResult(slow, game, 3, 99990000L, 1, new ByteArrayInputStream(new byte[1])));
        assertTrue(client.sendResult(fast, game, 3, 99995000L, 2, new ByteArrayInputStream(new byte[1])));

        Leaderboard board = top(3);
        assertEquals(2, board.getSize());
        assertEquals("fast", board.get(1).getName());
        assertEquals(99995000L, board.get(1).getScore());
        assertEquals(2, board.get(1).getDescriptor());
        assertEquals("slow", board.get(2).getName());
        assertEquals(2, board.getRankByPlayerID(slow.getPlayerID()));
    }

    @Test
    public void replayComesBackByteForByte() {
        // 80000 bytes from the fixed seed 7 give the same payload on every run, and the whole
        // array must survive upload and download unchanged.
        byte[] replay = new byte[80000];
        new Random(7).nextBytes(replay);
        ZenbeNixPlayer player = player("runner");
        assertTrue(client.sendResult(player, game, 5, 99980000L, 0, new ByteArrayInputStream(replay)));

        assertArrayEquals(replay, client.downloadReplay(player, game, 5, top(5).get(1)));
    }

    @Test
    public void nameShorterThanMinimumIsRefused() {
        ZenbeNixPlayer player = player("runner");
        player.setNickName("ab");
        int sent = puts;
        assertFalse(client.editPlayer(player));
        assertEquals(sent, puts);
        player.setNickName("abc");
        assertTrue(client.editPlayer(player));
    }

    @Test
    public void withoutHttpClientNoValidPlayerIsCreated() {
        assertFalse(new LeaderboardClient(new MessageSystem()).createPlayer().valid());
    }
}
