package zenrelio.game.sounds;

// Indicates different 'sound themes' for the selectSoundTheme message.
// This means the basic ensemble of sfx sound values can be adjusted without altering
// the actual sound playing in the game so easily.
public enum NinroSoundThemeID implements SoundThemeID {
    /**
     * Each value must be registered with addSoundTheme; selecting an unregistered one only prints
     * a warning.
     */
    TIGRO,
    MONKI,
    SUSAN,
    NINRO,
    JUNGLE,
    FROST,
    ROCKY
}
