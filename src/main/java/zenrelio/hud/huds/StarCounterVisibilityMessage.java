package zenrelio.hud.huds;

import zenbenix.messagesystem.Message;

/**
 * Carries one visibility flag, true until setData is called.
 */
public class StarCounterVisibilityMessage implements Message<StarCounterVisibilityMessageListener> {

	private boolean visibility = true;

	/**
	 * Fills the message with data
	 */
	public strictfp StarCounterVisibilityMessage setData(boolean visibility) {
		this.visibility = visibility;
		// Returns this so the call can be chained.
		return this;
	}

	/**
	 * Calls the correct function in the listener interface.
	 */
	@Override
	public strictfp void arrive(StarCounterVisibilityMessageListener listener) {
		listener.setStarCounterVisibility(visibility);
	}
}
