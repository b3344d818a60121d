/*
 * Carries a fade value through the message system and, on arrival, passes that stored value
 * unchanged to the receiver's fade handler.
 */
package zenrelio.game.sounds;

import zenbenix.messagesystem.Message;

public class MusicFadeMessage implements Message<MusicFadeRequestListener> {
    private float fadeDirection;

    public MusicFadeMessage(float fadeDirection) {
        this.fadeDirection = fadeDirection;
    }

    @Override
    public void arrive(MusicFadeRequestListener receiver) {
        receiver.handleMusicFadeRequest(fadeDirection);
    }
}
