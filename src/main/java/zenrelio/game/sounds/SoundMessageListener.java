/*
 * Receiver side of the sound messages: each message type calls one of these methods on arrival,
 * passing its stored fields.
 */
package zenrelio.game.sounds;

import zenbenix.math.primitives.Vector2;
import zenbenix.sounds.MusicID;
import zenbenix.sounds.SoundID;

// Contains listener instructions for the derived sound messages.
public interface SoundMessageListener {
    void playMusic(MusicID musicID);

    void playPositionalSound(SoundID soundID, Vector2 position);

    void playSound(SoundID soundID, float volume);

    void selectSoundTheme(SoundThemeID soundThemeID);
}
