/*
 * Forwards a click to its ContentUnlockedView and consumes it only when the point lies inside that
 * view, then calls onPress with the same coordinates.
 */
package zenrelio.hud.huds.results;

import zenbenix.menusystem.InputHandlerAdapter;

public strictfp class ContentHudInputHandler extends InputHandlerAdapter {
    private final ContentUnlockedView host;

    public ContentHudInputHandler(ContentUnlockedView host) {
        this.host = host;
    }

    @Override
    public boolean onClick(float x, float y) {
        if (!host.inComponent(x, y)) {
            return false;
        }

        host.onPress(x, y);
        return true;
    }
}
