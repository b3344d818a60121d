package zenbenix.network.leaderboardclient.tasks;

import zenbenix.network.SoulNet;

public strictfp class GetGameTask extends Task {

	public GetGameTask(SoulNet net, int gameID) {
		super(net, gameID);
	}

	@Override
	public void runInNetworkThread() {
		// A negative ID means none was given. Game data is fetched at most once, and a repeat
		// attempt fails.
		if (gameID < 0) {
			state = TaskState.FAILED; // No valid game ID given.
		} else if (net.hasGameData()) {
			System.out.println("Why you try redownload game data? not acceptable.");
			state = TaskState.FAILED;
		} else {
			net.storeGameObject(net.getClient().getGame(gameID), gameID);
			// Success is judged by whether data is stored afterwards, not by what getGame
			// returned.
			if (net.hasGameData()) {
				state = TaskState.COMPLETED;
			} else {
				state = TaskState.FAILED;
			}
		}
	}

	@Override
	public void runBackHome() {
		// nothing to do.
	}
}
