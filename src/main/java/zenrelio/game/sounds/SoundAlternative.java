/*
 * Supplies a sound ID per call, as RandomizedSoundAlternative does by random choice.
 */
package zenrelio.game.sounds;

import zenbenix.sounds.SoundID;

public interface SoundAlternative {
    SoundID getNextSoundID();
}
