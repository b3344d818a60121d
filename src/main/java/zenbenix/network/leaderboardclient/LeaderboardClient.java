package zenbenix.network.leaderboardclient;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.SoulHttpClient;
import zenbenix.network.SoulNet;
import zenbenix.network.ZenbeNixHttpClientImpl;
import zenbenix.network.messages.DeliverHTTPClientImplMessage;
import zenbenix.network.messages.HTTPClientImplDeliveryListener;
import zenbenix.network.messages.RequestHTTPClientImplMessage;

/**
 * Blocking calls to the leaderboard server, made from the network thread. No call throws: a
 * failure, or having no HTTP client, gives false or null, and createPlayer an invalid player.
 * Every value travels in the query string; answers are JSON.
 */
strictfp public class LeaderboardClient implements HTTPClientImplDeliveryListener {
	/**
	 * System property holding the server's base address.
	 */
	public static final String SERVER_PROPERTY = "zenrelio.leaderboard.server";
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8642/";

	private final URI server = getServerURI();
	private SoulHttpClient http;

	/**
	 * Asks once for the platform's HTTP client; the platform answers at once through the message
	 * system, or never.
	 */
	public LeaderboardClient(MessageSystem messageSystem) {
		messageSystem.registerListener(DeliverHTTPClientImplMessage.class, this);
		messageSystem.send(new RequestHTTPClientImplMessage());
	}

	/**
	 * The one place the server's address is read.
	 */
	public static URI getServerURI() {
		return URI.create(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
	}

	/**
	 * Keeps the first client delivered.
	 */
	@Override
	public void onGotHTTPClientImpl(ZenbeNixHttpClientImpl impl) {
		if (http == null) {
			http = impl;
		}
	}

	public JSONObject getGame(int gameID) {
		return object(get("games/" + gameID));
	}

	/**
	 * A new player with a server-issued ID and private key.
	 */
	public ZenbeNixPlayer createPlayer() {
		JSONObject json = object(http == null ? null : http.doPost(uri("players"), null));
		return json == null ? new ZenbeNixPlayer(null, null) : new ZenbeNixPlayer(json.optString("player_id", null), json.optString("private_key", null));
	}

	/**
	 * Uploads the nickname and the player descriptor; a nickname shorter than
	 * SoulNet.MINIMUM_NAME_LENGTH is refused without a request.
	 */
	public boolean editPlayer(ZenbeNixPlayer player) {
		return player.getNickName().length() >= SoulNet.MINIMUM_NAME_LENGTH && put("players", "player_id", player.getPlayerID(),
				"private_key", player.getPrivateKey(), "nickname", player.getNickName(), "descriptor", player.getDescriptor());
	}

	public boolean editPlayerFacebook(ZenbeNixPlayer player) {
		return put("players/facebook", "player_id", player.getPlayerID(), "private_key", player.getPrivateKey(),
				"facebook_id", player.getFacebookID());
	}

	/**
	 * The replay stored with the entry, byte for byte.
	 */
	public byte[] downloadReplay(ZenbeNixPlayer player, JSONObject game, int leaderboardID, LeaderboardEntry entry) {
		return http == null ? null : http.doGetWithFile(uri(board(game, leaderboardID) + "replay", "entry_id", entry.getEntryID()), null);
	}

	/**
	 * The server keeps the player's best score on each leaderboard, with its replay.
	 */
	public boolean sendResult(ZenbeNixPlayer player, JSONObject game, int leaderboardID, long score, long descriptor, InputStream replay) {
		return http != null && http.doPostWithFile(uri(board(game, leaderboardID) + "results", "player_id", player.getPlayerID(),
				"private_key", player.getPrivateKey(), "score", score, "descriptor", descriptor), null, replay) != null;
	}

	/**
	 * The best entries, ranks 1..numEntries at most.
	 */
	public JSONArray getLeaderboard(JSONObject game, int leaderboardID, int numEntries) {
		return array(get(board(game, leaderboardID) + "top", "count", numEntries));
	}

	/**
	 * Up to entriesUp better and entriesDown worse entries around the entry, with the entry.
	 */
	public JSONArray getLeaderboardEntriesAroundEntry(JSONObject game, int leaderboardID, ZenbeNixPlayer player, int entriesUp, int entriesDown, int entryID) {
		return array(get(board(game, leaderboardID) + "around_entry", "entry_id", entryID, "above", entriesUp, "below", entriesDown));
	}

	/**
	 * The player and the players who linked a Facebook ID too, ranked 1..k among themselves.
	 */
	public JSONArray getFriendLeaderboardEntries(JSONObject game, int leaderboardID, ZenbeNixPlayer player) {
		return array(get(board(game, leaderboardID) + "friends", "player_id", player.getPlayerID()));
	}

	/**
	 * Up to entriesTop better and entriesBot worse entries around the player's entry, with it;
	 * empty if the player has no result.
	 */
	public JSONArray getLeaderboardEntriesAroundPlayer(JSONObject game, int leaderboardID, ZenbeNixPlayer player, int entriesTop, int entriesBot) {
		return array(get(board(game, leaderboardID) + "around_player", "player_id", player.getPlayerID(), "above", entriesTop, "below", entriesBot));
	}

	private static String board(JSONObject game, int leaderboardID) {
		return "games/" + game.optInt("id") + "/leaderboards/" + leaderboardID + "/";
	}

	private String get(String path, Object... query) {
		return http == null ? null : http.doGet(uri(path, query), null);
	}

	private boolean put(String path, Object... query) {
		return http != null && http.doPut(uri(path, query), null) != null;
	}

	/**
	 * The path relative to the server address, with name/value pairs as its query.
	 */
	private URI uri(String path, Object... query) {
		StringBuilder b = new StringBuilder(path);
		try {
			for (int i = 0; i < query.length; i += 2) {
				b.append(i == 0 ? '?' : '&').append(query[i]).append('=').append(URLEncoder.encode(String.valueOf(query[i + 1]), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e); // Every Java platform has UTF-8.
		}
		return server.resolve(b.toString());
	}

	private static JSONObject object(String answer) {
		try {
			return answer == null ? null : new JSONObject(answer);
		} catch (JSONException e) {
			return null;
		}
	}

	private static JSONArray array(String answer) {
		try {
			return answer == null ? null : new JSONArray(answer);
		} catch (JSONException e) {
			return null;
		}
	}
}
