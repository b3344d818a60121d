/*
 * Downloads the replay data for one leaderboard entry in runInNetworkThread. In runBackHome it
 * sends a ReplayDownloadedMessage carrying the bytes, or null bytes on failure, so a message is
 * sent either way.
 */
package zenbenix.network.leaderboardclient.tasks;

import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.LeaderboardEntry;
import zenbenix.network.messages.ReplayDownloadedMessage;

strictfp public class DownloadDataTask extends Task {
	
	private byte[] resultData = null;

	private final ReplayDownloadedMessage replayDownloadedMessage = new ReplayDownloadedMessage();
	private final int leaderboardID;
	private final LeaderboardEntry entry;

	public DownloadDataTask(SoulNet net, int gameID, int leaderboardID, LeaderboardEntry entry) {
		super(net, gameID);
		this.leaderboardID = leaderboardID;
		this.entry = entry;
	}

	@Override
	public void runInNetworkThread() {
		// Tries to obtain a player and game data first; the check below decides whether that
		// worked.
		net.ensureHasPlayer();
		net.ensureHasGameData();
		if (net.hasLocalPlayer() && net.hasGameData()) {
			resultData = net.getClient().downloadReplay(net.getLocalPlayer(), net.getGameObject(), leaderboardID, entry);

			// A null result from downloadReplay counts as failure.
			if (resultData != null) {
				state = TaskState.COMPLETED;
				System.out.println("Downloaded Replay");
			} else {
				state = TaskState.FAILED;
				System.out.println("Download Replay Failed");
			}
		} else {
			state = TaskState.FAILED;
			System.out.println("Client does not have player/game data. Can't download replay.");
		}
	}

	@Override
	public void runBackHome() {
		if (state == TaskState.COMPLETED) {
			net.getMessageSystem().send(replayDownloadedMessage.setData(resultData, leaderboardID, entry));
		} else {
			System.out.println("Oh noes, didn't get replay D:");
			// Failure still sends the message, with the same leaderboardID and entry that a
			// success would carry.
			net.getMessageSystem().send(replayDownloadedMessage.setData(null, leaderboardID, entry));
		}
	}

}
