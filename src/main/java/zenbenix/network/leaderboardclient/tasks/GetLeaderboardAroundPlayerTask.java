/*
 * Downloads the part of a level's leaderboard around the given player, with a chosen number of
 * better and worse entries. runBackHome reports it as a PLAYER-type LeaderboardDownloadedMessage,
 * sent on success and failure alike.
 */
package zenbenix.network.leaderboardclient.tasks;

import org.json.JSONArray;

import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;
import zenbenix.network.messages.LeaderboardDownloadedMessage;

public strictfp class GetLeaderboardAroundPlayerTask extends Task {
	private JSONArray leaderboardData;
	private final LeaderboardDownloadedMessage leaderboardDownloadedMessage = new LeaderboardDownloadedMessage();

	private final int level;
	private final ZenbeNixPlayer player;
	private final int entriesTop;
	private final int entriesBot;

	public GetLeaderboardAroundPlayerTask(SoulNet net, int gameID, int level, ZenbeNixPlayer player, int numEntriesBetter, int numEntriesWorse) {
		super(net, gameID);
		this.level = level;
		this.player = player;
		// numEntriesBetter becomes entriesTop and numEntriesWorse becomes entriesBot; the client
		// call takes them in that order.
		entriesTop = numEntriesBetter;
		entriesBot = numEntriesWorse;
	}

	@Override
	public void runInNetworkThread() {
		net.ensureHasGameData();
		if (net.hasGameData()) {
			// A player is ensured only when the given player is invalid. If it stays invalid, or
			// game data is missing, state stays as it was.
			if (!player.valid()) {
				net.ensureHasPlayer();
				if (!player.valid())
					return;
			}
			
			leaderboardData = net.getClient().getLeaderboardEntriesAroundPlayer(net.getGameObject(), level, player, entriesTop, entriesBot);
			if (leaderboardData == null) {
				state = TaskState.FAILED;
			} else {
				state = TaskState.COMPLETED;
			}
		}
	}

	@Override
	public void runBackHome() {
		if (state == TaskState.COMPLETED) {
			// As in the friends task, the last flag is false and the flag before it follows the
			// task state.
			leaderboardDownloadedMessage.setData(level, leaderboardData, LeaderboardType.PLAYER, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), true, false);
			net.getMessageSystem().send(leaderboardDownloadedMessage);
		} else {
			leaderboardDownloadedMessage.setData(level, leaderboardData, LeaderboardType.PLAYER, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), false, false);
			net.getMessageSystem().send(leaderboardDownloadedMessage);
		}
	}
}
