/*
 * Contract for drawing a state's visuals with the given graphics engine.
 */
package zenrelio.ui.graphics;

import gles.GraphicsEngine;

public interface StateRenderer {
    public void draw(GraphicsEngine engine);
}
