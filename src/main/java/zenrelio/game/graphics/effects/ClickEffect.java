/*
 * Shows a small yellow circle of radius 0.07 at a fixed point for a set number of update calls,
 * then flags itself for removal.
 */
package zenrelio.game.graphics.effects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;

import zenrelio.game.graphics.visualobjects.VisualObject;

public strictfp class ClickEffect implements VisualObject {
    /**
     * Counted in update calls, not time: update ignores dt, so the effect lasts 10 frames whatever
     * the frame rate.
     */
    private static final int DURATION = 10;
    private int lifetime;
    private final float x, y;
    private boolean markedForRemoval;

    public ClickEffect(float x, float y) {
        this(DURATION, x, y);
    }
    
    private ClickEffect(int lifetime, float x, float y) {
        this.lifetime = lifetime;
        this.x = x;
        this.y = y;
        markedForRemoval = false;
    }

    @Override public void update(float dt) {
        lifetime--;
        // Removal turns true on the tenth update, once the count reaches zero.
        markedForRemoval = lifetime <= 0;
    }

    @Override public VisualType getType() {
        return VisualType.EFFECT;
    }

    @Override
    public boolean isMarkedForRemoval() {
        return markedForRemoval;
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, CameraMatrices cameraMatrices) {
        graphicsEngine.getPrimitiveRenderer().drawCircle(cameraMatrices.getViewMatrix(), cameraMatrices.getProjectionMatrix(), x, y, 0.07f, Color.YELLOW);
    }
}
