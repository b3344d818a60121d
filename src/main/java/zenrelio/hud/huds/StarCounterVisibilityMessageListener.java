/*
 * Receives the visibility flag that StarCounterVisibilityMessage delivers when it arrives.
 */
package zenrelio.hud.huds;

public interface StarCounterVisibilityMessageListener {
	public void setStarCounterVisibility(boolean visibility);
}
