/*
 * Abstract audio front end reached through a static instance set by setInstance, whose public
 * calls forward to internal hooks that a platform subclass supplies. It remembers the current
 * music and its volume so onResume can restart that track after onPause. It does not restart it if
 * the music was stopped or the volume is zero or below.
 */
package zenbenix.sounds;

public abstract strictfp class SoundManager {

    /**
     * Null until setInstance is called, so getInstance returns null before then.
     */
    private static SoundManager singleton;
    private float activeMusicVolume = 1.0f;
    private MusicID activeMusic = null;

    public void playSound(SoundID s, float volume) {
        internalPlaySound(s, volume);
    }

    public void playMusic(MusicID id, float volume) {
        activeMusic = id;
        activeMusicVolume = volume;
        internalPlayMusic(id, volume);
    }

    protected abstract void internalPlaySound(SoundID id, float volume);

    protected abstract void internalPlayMusic(MusicID id, float volume);

    protected abstract void internalPause();

    protected abstract void internalStopMusic();

    protected abstract void internalResume(MusicID id, float volume);

    protected abstract void internalShutdown();

    protected abstract void internalSetActiveMusicVolume(float volume);

    protected abstract void internalAddMusic(MusicID id, String resourceName);

    protected abstract void internalAddSound(SoundID id, String resourceName);

    public void stopMusic() {
        internalStopMusic();
        // Clearing the track stops a later onResume from restarting it.
        activeMusic = null;
    }

    public void addSound(SoundID id, String resourceName) {
        internalAddSound(id, resourceName);
    }

    public static SoundManager getInstance() {
        return singleton;
    }

    public static void setInstance(SoundManager manager) {
        singleton = manager;
    }

    public void addMusic(MusicID id, String resourceName) {
        internalAddMusic(id, resourceName);
    }

    public void onPause() {
        internalPause();
    }

    public void onResume() {
        if (activeMusic != null && activeMusicVolume > 0) {
            internalResume(activeMusic, activeMusicVolume);
        }
    }

    public void onStop() {
        internalShutdown();
    }

    public void setActiveMusicVolume(float volume) {
        // The stored volume is what onResume uses, so a volume of 0 keeps music silent after a
        // resume.
        activeMusicVolume = volume;
        internalSetActiveMusicVolume(volume);
    }
}
