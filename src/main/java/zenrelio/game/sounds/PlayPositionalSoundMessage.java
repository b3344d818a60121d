package zenrelio.game.sounds;

import zenbenix.math.primitives.Vector2;
import zenbenix.messagesystem.Message;
import zenbenix.sounds.SoundID;

// Sound that is heard from a different position than the camera should be delivered as a positional
// message. A value should be given in which the sound occurred in the game world, and this value is
// compared to the players position. The closer the player is to the source of the sound, the more
// the sound is heard.
public class PlayPositionalSoundMessage implements Message<SoundMessageListener> {
    /**
     * Null until setSound is called. The message is mutable, so one instance can be refilled and
     * sent again.
     */
    private SoundID soundID;
    private final Vector2 position = new Vector2();

    @Override
    public void arrive(SoundMessageListener receiver) {
        receiver.playPositionalSound(soundID, position);
    }

    public void setSound(SoundID soundID) {
        this.soundID = soundID;
    }

    public void setPosition(Vector2 position) {
        // Copies the coordinates, so later changes to the caller's vector do not move this sound.
        this.position.copyFrom(position);
    }
}
