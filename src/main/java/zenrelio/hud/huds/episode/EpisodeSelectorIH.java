/*
 * Input handler for EpisodeSelector: clicks pass to a ParentInputHandler over the episode entries,
 * while drags scroll the selector horizontally by twice the drag distance, clamped between getMinX
 * and getMaxX.
 */
package zenrelio.hud.huds.episode;

import java.util.ArrayList;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAdapter;
import zenbenix.menusystem.input.ParentInputHandler;

/**
 * Custom input handler that prevents scrolling beyond the limits.
 * Clicks are passed on to a ParentInputHandler held by composition.
 */
public strictfp class EpisodeSelectorIH extends InputHandlerAdapter implements InputHandler
{
    private final EpisodeSelector episodeSelector;
    private final ParentInputHandler handler;

    public EpisodeSelectorIH(EpisodeSelector episodeSelector, ArrayList<? extends CascadingComponent> children)
    {
        this.episodeSelector = episodeSelector;
        handler = new ParentInputHandler(this.episodeSelector, children);
    }

    @Override
    public boolean onClick(float x, float y)
    {
        return handler.onClick(x, y);
    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy)
    {
        // The selector moves first and is clamped afterwards: from x -0.2, a drag dx of 0.3 gives
        // 0.4, which is above the maximum of 0 and is set back to 0.
        episodeSelector.modifyTargetPosition(2 * dx, 0);
        float minX = episodeSelector.getMinX();
        float maxX = episodeSelector.getMaxX();
        float parentX = episodeSelector.getTargetPosition().x;
        float parentY = episodeSelector.getTargetPosition().y;

        if (parentX > maxX )
            episodeSelector.setTargetPosition(maxX, parentY);

        if (parentX < minX)
            episodeSelector.setTargetPosition(minX, parentY);

        // Every drag is reported as handled.
        return true;
    }
}
