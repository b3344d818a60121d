/*
 * Returns one sound chosen from those added through addSound, drawing each index from the
 * SoulRandom passed in at construction.
 */
package zenrelio.game.sounds;

import java.util.ArrayList;

import zenbenix.sounds.SoundID;
import zenbenix.util.SoulRandom;

// Picks a random sound out of the added sounds.
public strictfp class RandomizedSoundAlternative implements SoundAlternative {
    private final ArrayList<SoundID> sounds = new ArrayList<SoundID>();
    private final SoulRandom random;

    public RandomizedSoundAlternative(SoulRandom soulRandom) {
        this.random = soulRandom;
    }

    @Override
    public SoundID getNextSoundID() {
        // The nextInt bound is the list size, so sounds must be added before the first call; with
        // none added the bound is zero.
        int index = random.nextInt(sounds.size());
        return sounds.get(index);
    }

    public void addSound(SoundID soundID) { sounds.add(soundID);}
}
