package zenrelio.game.sounds;

import zenbenix.sounds.MusicID;

// Specifies the music tracks in the game.
public enum NinroMusicID implements MusicID {
    /**
     * SoundSystem skips a play request for the track that is already active.
     */
    MUSIC_MENU,
    MUSIC_GAME,
    MUSIC_FOREST,
    MUSIC_ICE,
    MUSIC_CAVE
}
