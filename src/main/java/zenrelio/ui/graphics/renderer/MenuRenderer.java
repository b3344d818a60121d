/*
 * Draws the menu component tree passed in at construction, but only while the DRAW_MENU setting is
 * on; otherwise each draw call does nothing.
 */
package zenrelio.ui.graphics.renderer;

import gles.GraphicsEngine;

import zenrelio.ui.graphics.StateRenderer;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.util.settings.GameVariables;

public strictfp class MenuRenderer implements StateRenderer {
    private final CascadingComponent hud;

    public MenuRenderer(CascadingComponent hud) {
        this.hud = hud;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if (GameVariables.DRAW_MENU) {
            hud.draw(graphicsEngine);
        }
    }

}
