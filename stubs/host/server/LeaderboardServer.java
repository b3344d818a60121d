// A stand-in for the game's leaderboard server, for runs and tests on this machine. It keeps
// players, the best result per player per leaderboard and its replay in memory, and answers the
// requests of zenbenix.network.leaderboardclient.LeaderboardClient on the loopback address.
// Any player who linked a Facebook ID counts as a friend of every other such player.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenbenix.network.leaderboardclient.LeaderboardClient;

public final class LeaderboardServer implements HttpHandler {
    private static final Pattern BOARD = Pattern.compile("/games/(\\d+)/leaderboards/(\\d+)/(\\w+)");

    private static final class Player {
        final String id;
        final String key = UUID.randomUUID().toString();
        String name = "";
        long descriptor;
        String facebookID;

        Player(String id) {
            this.id = id;
        }
    }

    private static final class Result {
        final int entryID;
        final Player player;
        long score;
        long descriptor;
        byte[] replay;

        Result(int entryID, Player player) {
            this.entryID = entryID;
            this.player = player;
        }
    }

    private final Map<String, Player> players = new HashMap<>();
    /** Results of each "game/leaderboard", best score first. */
    private final Map<String, List<Result>> boards = new HashMap<>();
    /** All results; an entry ID is its index. */
    private final List<Result> results = new ArrayList<>();

    /** Serves on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new LeaderboardServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(LeaderboardClient.getServerURI().getPort());
        System.out.println("Leaderboard stand-in serving " + LeaderboardClient.getServerURI());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] nv = pair.split("=", 2);
                q.put(nv[0], nv.length < 2 ? "" : URLDecoder.decode(nv[1], "UTF-8"));
            }
        }
        int status = 200;
        Object answer = "{}";
        try {
            String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Matcher m = BOARD.matcher(exchange.getRequestURI().getPath());
            if (call.equals("GET /games/1")) {
                answer = new JSONObject().put("id", 1);
            } else if (call.equals("POST /players")) {
                Player p = new Player("p" + (players.size() + 1));
                players.put(p.id, p);
                answer = new JSONObject().put("player_id", p.id).put("private_key", p.key);
            } else if (call.equals("PUT /players")) {
                Player p = authorized(q);
                p.name = q.get("nickname");
                p.descriptor = Long.parseLong(q.get("descriptor"));
            } else if (call.equals("PUT /players/facebook")) {
                authorized(q).facebookID = q.get("facebook_id");
            } else if (m.matches()) {
                List<Result> board = boards.computeIfAbsent(m.group(1) + "/" + m.group(2), k -> new ArrayList<>());
                answer = onBoard(exchange, m.group(3), board, q);
            } else {
                status = 404;
            }
        } catch (RuntimeException | JSONException e) {
            status = 400;
        }
        if (answer == null) {
            status = 404;
        }
        byte[] body = status != 200 ? new byte[0] : answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to a leaderboard request, or null for an unknown one. */
    private Object onBoard(HttpExchange exchange, String what, List<Result> board, Map<String, String> q) throws IOException, JSONException {
        switch (exchange.getRequestMethod() + " " + what) {
            case "GET top":
                return entries(board, 0, Integer.parseInt(q.get("count")));
            case "GET around_player":
                return around(board, indexOf(board, r -> r.player.id.equals(q.get("player_id"))), q);
            case "GET around_entry":
                return around(board, indexOf(board, r -> r.entryID == Integer.parseInt(q.get("entry_id"))), q);
            case "GET friends": {
                Player me = players.get(q.get("player_id"));
                List<Result> friends = new ArrayList<>();
                for (Result r : board) {
                    if (r.player == me || me.facebookID != null && r.player.facebookID != null) {
                        friends.add(r);
                    }
                }
                return entries(friends, 0, friends.size());
            }
            case "GET replay": {
                int entryID = Integer.parseInt(q.get("entry_id"));
                return entryID < results.size() ? results.get(entryID).replay : null;
            }
            case "POST results": {
                Player p = authorized(q);
                long score = Long.parseLong(q.get("score"));
                byte[] replay = exchange.getRequestBody().readAllBytes();
                int i = indexOf(board, r -> r.player == p);
                Result r = i < 0 ? new Result(results.size(), p) : board.get(i);
                if (i < 0) {
                    results.add(r);
                    board.add(r);
                } else if (score <= r.score) {
                    return new JSONObject().put("entry_id", r.entryID);
                }
                r.score = score;
                r.descriptor = Long.parseLong(q.get("descriptor"));
                r.replay = replay;
                board.sort((a, b) -> a.score != b.score ? Long.compare(b.score, a.score) : a.entryID - b.entryID);
                return new JSONObject().put("entry_id", r.entryID);
            }
            default:
                return null;
        }
    }

    private Player authorized(Map<String, String> q) {
        Player p = players.get(q.get("player_id"));
        if (p == null || !p.key.equals(q.get("private_key"))) {
            throw new SecurityException("wrong player or key");
        }
        return p;
    }

    private static int indexOf(List<Result> board, Predicate<Result> match) {
        for (int i = 0; i < board.size(); i++) {
            if (match.test(board.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** "above" better and "below" worse entries around the one at index i, with it; none if i < 0. */
    private static JSONArray around(List<Result> board, int i, Map<String, String> q) throws JSONException {
        return i < 0 ? new JSONArray() : entries(board, i - Integer.parseInt(q.get("above")), i + Integer.parseInt(q.get("below")) + 1);
    }

    /** The results from index "from" to before "to", clamped to the list, ranked by list position. */
    private static JSONArray entries(List<Result> list, int from, int to) throws JSONException {
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, from); i < Math.min(to, list.size()); i++) {
            Result r = list.get(i);
            a.put(new JSONObject().put("entry_id", r.entryID).put("rank", i + 1).put("player_id", r.player.id)
                    .put("name", r.player.name).put("score", r.score).put("descriptor", r.descriptor)
                    .put("player_descriptor", r.player.descriptor));
        }
        return a;
    }
}
