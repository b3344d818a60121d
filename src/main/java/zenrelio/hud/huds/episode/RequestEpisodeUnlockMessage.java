/*
 * Carries an unlock request to each RequestEpisodeUnlockListener by calling requestUnlock with the
 * stored entry and episode.
 */
package zenrelio.hud.huds.episode;

import zenrelio.game.util.levelsystem.Episode;

import zenbenix.messagesystem.Message;

public class RequestEpisodeUnlockMessage implements Message<RequestEpisodeUnlockListener>
{
    private Episode episode;
    private MenuEpisode menuEpisode;

    /**
     * Returns this so the refilled message can go straight to send; MenuEpisode reuses a single
     * instance.
     */
    public strictfp RequestEpisodeUnlockMessage setData(MenuEpisode menuEpisode, Episode episode)
    {
        this.menuEpisode = menuEpisode;
        this.episode = episode;
        return this;
    }

    @Override
    public strictfp void arrive(RequestEpisodeUnlockListener listener)
    {
        listener.requestUnlock(menuEpisode, episode);
    }
}
