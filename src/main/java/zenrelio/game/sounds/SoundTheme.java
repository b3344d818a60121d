package zenrelio.game.sounds;

import java.util.ArrayList;

import zenbenix.sounds.SoundID;

// A sound theme is a hero or level related theme in which the heard sounds are changed.
public strictfp class SoundTheme {
    /**
     * Kept in insertion order. applyTheme copies entries in that order, so a repeated key ends
     * with its last value.
     */
    private final ArrayList<SoundMapping> soundMappings = new ArrayList<SoundMapping>();

    public void addMapping(SoundID keyID, SoundID valueID) {
            soundMappings.add(new SoundMapping(keyID, valueID));
    }

    public int size() { return soundMappings.size(); }
    /**
     * The index must be in 0 to size()-1.
     */
    public SoundID getKey(int i) { return soundMappings.get(i).keyID; }
    public SoundID getValue(int i) { return soundMappings.get(i).valueID; }

    // Keeps track of a key-value pair, i.e. one sound and its replacement.
    private static strictfp class SoundMapping {
        public final SoundID keyID;
        public final SoundID valueID;

        public SoundMapping(SoundID keyID, SoundID valueID) {
            this.keyID = keyID;
            this.valueID = valueID;
        }
    }
}
