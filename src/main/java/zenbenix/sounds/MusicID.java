package zenbenix.sounds;

// Music ID is used to tell sound manager what music it should play.
// It does not do any auto resource loading or anything mysterious.
public interface MusicID {
}
