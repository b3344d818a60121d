/*
 * Callback for being told that a level has been completed.
 */
package zenrelio.hud.huds;

public interface LevelCompletedListener 
{
	public void onLevelCompleted();
}
