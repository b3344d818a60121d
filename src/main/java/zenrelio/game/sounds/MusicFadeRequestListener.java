/*
 * Callback that MusicFadeMessage invokes with its stored fade value on delivery.
 */
package zenrelio.game.sounds;

public interface MusicFadeRequestListener {
    void handleMusicFadeRequest(float fadeDirection);
}
