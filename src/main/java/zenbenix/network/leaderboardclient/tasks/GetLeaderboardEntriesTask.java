/*
 * Downloads the entries around entryID in one leaderboard of any LeaderboardType, using the counts
 * entriesUp and entriesDown. runBackHome reports them through a LeaderboardDownloadedMessage whose
 * last flag is true, unlike the other two board tasks.
 */
package zenbenix.network.leaderboardclient.tasks;

import org.json.JSONArray;

import zenbenix.network.LeaderboardType;
import zenbenix.network.SoulNet;
import zenbenix.network.messages.LeaderboardDownloadedMessage;

public strictfp class GetLeaderboardEntriesTask extends Task {

	JSONArray leaderboardData;
	
	private final LeaderboardDownloadedMessage leaderboardDownloadedMessage = new LeaderboardDownloadedMessage();
	
	private final int leaderboardID;
	private final LeaderboardType leaderboardType;
	private final int entriesUp;
	private final int entriesDown;
	private final int entryID;

	public GetLeaderboardEntriesTask(SoulNet net, int gameID, int leaderboardID, LeaderboardType type, int entriesUp, int entriesDown, int entryID) {
		super(net, gameID);
		this.leaderboardID = leaderboardID;
		this.leaderboardType = type;
		this.entriesUp = entriesUp;
		this.entriesDown = entriesDown;
		this.entryID = entryID;
	}

	@Override
	public void runInNetworkThread() {
		// A player is ensured, but only game data gates the request; the local player is passed on
		// as net returns it.
		net.ensureHasPlayer();
		net.ensureHasGameData();
		
		if(net.hasGameData()) {
			leaderboardData = net.getClient().getLeaderboardEntriesAroundEntry(net.getGameObject(), leaderboardID, net.getLocalPlayer(), entriesUp, entriesDown, entryID);
			// A null array from the client marks failure; with no game data, state is left
			// unchanged.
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
			// Sent on both outcomes with the stored type and ID. leaderboardData stays null
			// whenever the request failed or never ran.
			leaderboardDownloadedMessage.setData(leaderboardID, leaderboardData, leaderboardType, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), true, true);
			net.getMessageSystem().send(leaderboardDownloadedMessage);
		} else {
			leaderboardDownloadedMessage.setData(leaderboardID, leaderboardData, leaderboardType, net.getLocalPlayer().getPlayerID(), net.getLocalPlayer(), false, true);
			net.getMessageSystem().send(leaderboardDownloadedMessage);
		}
	}
}
