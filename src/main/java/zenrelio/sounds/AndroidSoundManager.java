/*
 * Android back end for the sound manager: short effects are preloaded into a SoundPool, while a
 * single looping MediaPlayer plays background music. Names given to the add methods are turned
 * into raw resource ids by reflection on R.raw. Sounds keep the pool's sample id, while musics
 * keep the resource id, so a new player can be created each time a track starts. The musicPlayer
 * field is the only playback state. It is null while no music is active, which makes pause and
 * volume changes no-ops and makes resume start the active track afresh.
 */
package zenrelio.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import zenrelio.main.R;

import zenbenix.sounds.MusicID;
import zenbenix.sounds.SoundID;
import zenbenix.sounds.SoundManager;

public strictfp class AndroidSoundManager extends SoundManager {

    /**
     * Sounds map to SoundPool sample ids and musics map to raw resource ids, so the two maps hold
     * different kinds of int.
     */
    private final SoundPool soundPool;
    private final Context context;
    private MediaPlayer musicPlayer = null;

    final private Map<SoundID, Integer> sounds = new HashMap<>();
    final private Map<MusicID, Integer> musics = new HashMap<>();

    /**
     * The pool allows at most 4 simultaneous streams on the music audio stream, with quality
     * argument 0.
     */
    public AndroidSoundManager(final Context context) {
        this.context = context;
        // TODO: Change maximum number of streams if necessary.
        // TODO: Define max number of same sound playable at once.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Requires a name of at least 8 characters, because the first 4 and last 4 characters are cut
     * off: "snd/jump.ogg" becomes the field name "jump". Either reflection failure becomes a
     * RuntimeException that names both the full and the trimmed string.
     */
    private int getResourceID(final String resourceName) {
        // TODO: Move final variables as general variables
        final String removedDirectories = resourceName.substring(4);
        final String removeType = removedDirectories.substring(0, removedDirectories.length() - 4);

        try {
            final Field field = R.raw.class.getDeclaredField(removeType);
            // R.raw fields are static, so no instance is passed to getInt.
            return field.getInt(null);

        } catch (final NoSuchFieldException e) {
            throw new RuntimeException("Could not load sound: " + resourceName + " '" + removeType + "'");
        } catch (final IllegalAccessException e) {
            throw new RuntimeException("Could not load sound: " + resourceName + " '" + removeType + "'");
        }
    }

    @Override
    public void internalAddMusic(final MusicID musicID, final String resourceName) {
        int id = getResourceID(resourceName);
        musics.put(musicID, id);
    }

    @Override
    protected void internalPause() {
        if (musicPlayer != null)
            musicPlayer.pause();
    }

    @Override
    protected void internalResume(final MusicID activeMusic, final float volume) {
        // With no player, because nothing has played yet or music was stopped or shut down, the
        // given track is created from scratch; otherwise start continues the paused player.
        if (musicPlayer == null) {
            internalPlayMusic(activeMusic, volume);
        } else {
            musicPlayer.start();
        }
    }

    @Override
    protected void internalShutdown() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    public void internalAddSound(final SoundID soundID, final String resourceName) {
        final int resourceID = getResourceID(resourceName);
        // SoundPool.load returns the pool's own sample id rather than the resource id, and play
        // needs that sample id later.
        final int sound = soundPool.load(context, resourceID, 1);

        sounds.put(soundID, sound);
    }

    @Override
    protected void internalPlayMusic(final MusicID musicID, final float volume) {
        internalStopMusic();
        System.out.println("PLAYING MUSIC: " + musicID + "  " + volume);

        // The music must have been added first, because the map value is unboxed to the resource
        // id. A fresh looping player is created here because internalStopMusic has just released
        // the previous one.
        musicPlayer = MediaPlayer.create(context, musics.get(musicID));
        musicPlayer.setVolume(volume, volume);
        musicPlayer.setLooping(true);
        musicPlayer.start();
    }

    @Override
    protected void internalStopMusic() {
        // Releasing and nulling the player lets internalResume rebuild it later instead of calling
        // start on a released player.
        if (musicPlayer != null) {
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    @Override
    protected void internalSetActiveMusicVolume(float volume) {
        if (musicPlayer != null)
            musicPlayer.setVolume(volume, volume);
    }

    @Override
    public void internalPlaySound(final SoundID soundID, final float volume) {
        final Integer sound = sounds.get(soundID);

        System.out.println("PLAYING SOUND: " + soundID + ", volume: " + volume + ", index: " + sound);
        // The sound must have been added first. It plays once at priority 1 and normal rate, with
        // the same volume on both channels.
        soundPool.play(sound, volume, volume, 1, 0, 1);
    }

}
