/*
 * Downloads the friends leaderboard for one level and reports it to listeners such as
 * LeaderboardStorage through a FRIENDS-type LeaderboardDownloadedMessage. That message is sent in
 * runBackHome whether or not the download worked.
 */
package zenbenix.network.leaderboardclient.tasks;

import org.json.JSONArray;

import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;
import zenbenix.network.messages.LeaderboardDownloadedMessage;

public strictfp class GetFriendLeaderboardEntriesTask extends Task {
	private JSONArray leaderboardData;

	private final LeaderboardDownloadedMessage leaderboardDownloadedMessage = new LeaderboardDownloadedMessage();
	private final int level;
	private final ZenbeNixPlayer player;

	public GetFriendLeaderboardEntriesTask(SoulNet net, int gameID, int level, ZenbeNixPlayer player) {
		super(net, gameID);
		this.level = level;
		this.player = player;
	}

	@Override
	public void runInNetworkThread() {
		net.ensureHasGameData();
		if (net.hasGameData()) {
			// The player passed in is rechecked after ensureHasPlayer. If it is still invalid the
			// method returns with state untouched; without game data nothing is tried at all.
			if (!player.valid()) {
				net.ensureHasPlayer();
				if (!player.valid())
					return;
			}
			
			System.out.println("Calling getFriendLeaderboardEntries");
			leaderboardData = net.getClient().getFriendLeaderboardEntries(net.getGameObject(), level, player);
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
			// The second-to-last flag follows the task state; the last flag is false here, while
			// GetLeaderboardEntriesTask passes true.
			leaderboardDownloadedMessage.setData(level, leaderboardData, LeaderboardType.FRIENDS, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), true, false);
			net.getMessageSystem().send(leaderboardDownloadedMessage);
		} else {
			leaderboardDownloadedMessage.setData(level, leaderboardData, LeaderboardType.FRIENDS, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), false, false);
			net.getMessageSystem().send(leaderboardDownloadedMessage);
		}
	}

}
