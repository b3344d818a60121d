/*
 * Checks how Leaderboard merges pages of ranks and how it copies, using JSON rows built by
 * ranks(). In each row the entry id equals the rank, the player id is "p" plus the rank, and the
 * name is "old".
 */
package zenbenix.network.leaderboardclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

import zenbenix.network.LeaderboardType;

public class LeaderboardTest {
    private static JSONArray ranks(int... ranks) throws JSONException {
        JSONArray array = new JSONArray();
        for (int rank : ranks) {
            array.put(new JSONObject().put("rank", rank).put("entry_id", rank).put("player_id", "p" + rank).put("name", "old"));
        }
        return array;
    }

    @Test
    public void pagesMergeWithoutGapsAndStrayWindowsReplace() throws JSONException {
        Leaderboard board = new Leaderboard(LeaderboardType.TOP);
        assertEquals(3, board.insert(ranks(11, 12, 13)));
        assertEquals(2, board.insert(ranks(9, 10, 11)));
        assertEquals(9, board.getMinRank());
        assertEquals(13, board.getMaxRank());
        assertEquals(0, board.insert(ranks(13)));

        assertEquals(2, board.insert(ranks(1, 2, 5)));
        assertEquals(1, board.getMinRank());
        assertEquals(2, board.getMaxRank());
        assertNull(board.get(5));
    }

    @Test
    public void localPlayerDataOverwritesOutdatedRowsOfACopy() throws JSONException {
        Leaderboard board = new Leaderboard(LeaderboardType.TOP);
        board.insert(ranks(1, 2));
        Leaderboard copy = new Leaderboard(LeaderboardType.TOP);
        copy.copyFrom(board);
        assertEquals(board, copy);

        ZenbeNixPlayer me = new ZenbeNixPlayer("p2", "key");
        assertTrue(copy.updatePlayerInfo("p2", me));
        assertFalse(copy.updatePlayerInfo("p2", me));
        assertEquals(ZenbeNixPlayer.DEFAULT_NAME, copy.get(2).getName());
        assertEquals("old", board.get(2).getName());
        assertNotEquals(board, copy);
    }
}
