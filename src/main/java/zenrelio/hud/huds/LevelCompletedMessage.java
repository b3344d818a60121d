/*
 * On arrival, this message calls onLevelCompleted on the listener it is delivered to.
 */
package zenrelio.hud.huds;

import zenbenix.messagesystem.Message;

public class LevelCompletedMessage implements Message<LevelCompletedListener>
{

	@Override
    public strictfp void arrive(LevelCompletedListener listener) 
	{
		listener.onLevelCompleted();
	}

}
