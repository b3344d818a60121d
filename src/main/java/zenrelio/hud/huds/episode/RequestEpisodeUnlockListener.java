/*
 * Receives a request from an episode's menu entry to unlock that episode.
 */
package zenrelio.hud.huds.episode;

import zenrelio.game.util.levelsystem.Episode;

public interface RequestEpisodeUnlockListener
{
    void requestUnlock(MenuEpisode menuEpisode, Episode episode);
}
