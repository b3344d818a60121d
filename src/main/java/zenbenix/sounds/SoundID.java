package zenbenix.sounds;

// SoundID is designed as a tag to tell what Sound we're playing.
//
// It does not do anything fancy like loading it from resources.
// Just an id to tell the platform which Sound to play.

public interface SoundID {
}
