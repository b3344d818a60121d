package zenrelio.ui.graphics.renderer;

import gles.GraphicsEngine;

import zenrelio.ui.graphics.StateRenderer;

/**
 * Used for states which do not handle graphics.
 */
public strictfp class EmptyRenderer implements StateRenderer {

    /**
     * Deliberately draws nothing, so states without graphics can still supply a StateRenderer.
     */
    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // NOP
    }

}
