package zenrelio.game.sounds;

import zenbenix.messagesystem.Message;
import zenbenix.sounds.MusicID;

// Used to instruct that a  described ingame music track should start playing.
// Music tracks are available in the NinroMusicID enum class.
public class PlayMusicMessage implements Message<SoundMessageListener> {
    private final MusicID musicID;

    public PlayMusicMessage(MusicID musicID) {
        this.musicID = musicID;
    }

    @Override
    public void arrive(SoundMessageListener receiver) {
        // SoundSystem records the track and does not restart it if it is already active.
        receiver.playMusic(musicID);
    }
}
