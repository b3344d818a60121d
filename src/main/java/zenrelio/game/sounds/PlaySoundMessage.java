package zenrelio.game.sounds;

import zenbenix.messagesystem.Message;
import zenbenix.sounds.SoundID;

// Plays a non-positional, sfx sound in the game.
// The generic class is used, meaning that custom sound effects must be implemented in subclasses of
// SoundID, if they are actually used.
public class PlaySoundMessage implements Message<SoundMessageListener> {
    /**
     * Multiplied by the global sound volume. Results of 0.1 or less are not played.
     */
    private float volume = 1.0f;
    private final SoundID soundID;

    public PlaySoundMessage(SoundID soundID) {
        this.soundID = soundID;
    }

    @Override
    public void arrive(SoundMessageListener receiver) {
        receiver.playSound(soundID, volume);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
