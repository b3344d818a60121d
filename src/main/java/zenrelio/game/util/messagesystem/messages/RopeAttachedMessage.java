package zenrelio.game.util.messagesystem.messages;

import zenrelio.game.util.messagesystem.listeners.RopeMessageListener;

import zenbenix.messagesystem.Message;

/**
 * A message that is sent whenever the Hero grabs onto a rope.
 */
public class RopeAttachedMessage implements Message<RopeMessageListener> {

    @Override
    public strictfp void arrive(RopeMessageListener listener) {
        // No payload; listeners learn only that a rope was grabbed.
        listener.ropeAttached();        
    }

}
