/*
 * Sets the local player's facebookID and sends it to the server when it is non-null. In
 * runBackHome it saves the player and reports the outcome with an EditPlayerFacebookMessage.
 */
package zenbenix.network.leaderboardclient.tasks;

import zenbenix.network.SoulNet;
import zenbenix.network.messages.EditPlayerFacebookMessage;
import zenbenix.network.messages.LocalPlayerInfoChanged;

strictfp public class EditPlayerFacebookTask extends Task {
	
	private final EditPlayerFacebookMessage editPlayerFacebookMessage = new EditPlayerFacebookMessage();
	private final LocalPlayerInfoChanged playerInfoChanged = new LocalPlayerInfoChanged();
	private final String facebookID;

	public EditPlayerFacebookTask(SoulNet net, int gameID, String facebookID) {
		super(net, gameID);
		System.out.println("EditPlayerFacebookTask constructor called");
		this.facebookID = facebookID;
	}

	@Override
	public void runInNetworkThread() {
		System.out.println("EditPlayerFacebookTask runInNetworkThread called");
		net.ensureHasPlayer();
		
		if(net.hasLocalPlayer()) {
			// The ID is changed locally before the server call and stays changed if that call
			// fails.
			net.getLocalPlayer().setFacebookID(facebookID);
			
			if(facebookID != null) {
				if (net.getClient().editPlayerFacebook(net.getLocalPlayer())) {
					state = TaskState.COMPLETED;
				} else {
					state = TaskState.FAILED;
				}
			} else {
				// A null ID clears the field locally and counts as success without contacting the
				// server.
				state = TaskState.COMPLETED;
			}
		} else {
			state = TaskState.FAILED;
		}
	}

	@Override
	public void runBackHome() {
		// Defaults to false; only a completed task with a local player saves the player and flips
		// the flag to true.
		editPlayerFacebookMessage.setData(false);
		if (state == TaskState.COMPLETED && net.getLocalPlayer() != null) {
			net.getLocalPlayer().save(net.getNetworkStorage());
			editPlayerFacebookMessage.setData(true);
		}
		net.getMessageSystem().send(editPlayerFacebookMessage);
	}
}
