/*
 * Creates the local player on the server when none exists yet, and gives it the requested nickname
 * if the created one has none. It then registers the player through editPlayer; runBackHome
 * persists the player only after success.
 */
package zenbenix.network.leaderboardclient.tasks;

import zenbenix.network.SoulNet;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;

strictfp public class CreatePlayerTask extends Task {
	
	private final String nickName;

	public CreatePlayerTask(SoulNet net, int gameID, String nickName) {
		super(net, gameID);
		this.nickName = nickName;
	}

	@Override
	public void runInNetworkThread() {
		// When a local player is already present nothing runs and state is left as it was.
		if (!net.hasLocalPlayer()) {
			ZenbeNixPlayer player = net.getClient().createPlayer();
			if (player.getNickName() == null || player.getNickName().length() == 0) {
				player.setNickName(nickName);
			}
			net.setLocalPlayer(player);
			if (net.hasLocalPlayer() && net.getClient().editPlayer(player)) {
				state = TaskState.COMPLETED;
			} else {
				state = TaskState.FAILED;
			}
		}
	}

	@Override
	public void runBackHome() {
		if (state == TaskState.COMPLETED && net.getLocalPlayer() != null && net.getLocalPlayer().valid()) {
			net.getLocalPlayer().save(net.getNetworkStorage());
		}
	}

}
