package zenrelio.game.sounds;

// Indicates different 'sound themes' for the selectSoundTheme message.
public interface SoundThemeID {
}
