/*
 * Renames the local player, tells local listeners at once, then pushes the change to the server.
 * runBackHome saves the player and sends an EditPlayerMessage with the outcome.
 */
package zenbenix.network.leaderboardclient.tasks;

import zenbenix.network.SoulNet;
import zenbenix.network.messages.EditPlayerMessage;
import zenbenix.network.messages.LocalPlayerInfoChanged;

strictfp public class EditPlayerTask extends Task {
	
	private final EditPlayerMessage editPlayerMessage = new EditPlayerMessage();
	private final LocalPlayerInfoChanged playerInfoChanged = new LocalPlayerInfoChanged();
	private final String nickName;

	public EditPlayerTask(SoulNet net, int gameID, String nickName) {
		super(net, gameID);
		this.nickName = nickName;
	}

	@Override
	public void runInNetworkThread() {
		net.ensureHasPlayer();
		
		if (net.hasLocalPlayer()) {
			net.getLocalPlayer().setNickName(nickName);
			// This is sent before the server call, so LeaderboardStorage updates its boards even
			// when editPlayer then fails, and the new nickname is not rolled back.
			net.getMessageSystem().send(playerInfoChanged.setData(net.getLocalPlayer().getPlayerID(), net.getLocalPlayer()));
			if (net.getClient().editPlayer(net.getLocalPlayer())) {
				state = TaskState.COMPLETED;
			} else {
				state = TaskState.FAILED;
			}
		} else {
			state = TaskState.FAILED;
		}
	}

	@Override
	public void runBackHome() {
		editPlayerMessage.setData(false);
		// Saving needs a valid player as well as success.
		if (state == TaskState.COMPLETED && net.getLocalPlayer() != null && net.getLocalPlayer().valid()) {
			net.getLocalPlayer().save(net.getNetworkStorage());
			editPlayerMessage.setData(true);
		}
		net.getMessageSystem().send(editPlayerMessage);
	}
}
