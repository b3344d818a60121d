/*
 * A cloud sprite that drifts left at its own random speed and jumps back to the right once it
 * passes the left edge. It draws with the parent's Color, so it fades together with the backdrop.
 */
package zenrelio.hud;

import gles.Color;
import gles.GraphicsEngine;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class NinroMenuCloud extends CascadingComponent {
    private final Color color;
    private float speed;

    public NinroMenuCloud(MenuComponent parent, Color color, float x, float y) {
        super(parent);

        this.color = color;

        // Random factor in [1, 1.7) times 0.04 gives a speed in [0.04, 0.068) units per second.
        speed = (float) (Math.random() * 0.7f + 1.0f) * 0.04f; // cloud moving speed

        // Scale in [0.8, 1.3) gives a size from 0.32 by 0.16 up to just under 0.52 by 0.26.
        float scale = (float) (Math.random() * 0.5f + 0.8f);

        float xDim = scale * 0.4f;
        float yDim = scale * 0.2f;

        setTargetDimensions(xDim, yDim);
        setTargetPosition(x, y);
    }
    
    @Override
    public InputHandler getInputHandler() {
    	return null;
    }
    
    @Override
    public void childComponentCall(String who, String what) {}

    @Override
    public void draw(GraphicsEngine graphicsEngine) {

        final float scaleX = getDimensions().x * 0.5f;
        final float scaleY = getDimensions().y * 0.5f;

        graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(
                getPosition().x, getPosition().y,
                scaleX, scaleY,
                color,
                NinroTextureID.MENU_DECORATION_CLOUD
        );
    }

    @Override
    public void userTick(float dt) {
        // Setting both target and raw x jumps the cloud straight to 1.7 instead of only moving its
        // target, a wrap distance of 3.0.
        if (getPosition().x < -1.3f) {
            getTargetPosition().x = 1.7f;
            getRawPosition().x = 1.7f;
        }

        // Example: speed 0.05 and dt 0.016 move the target left by 0.0008 per tick.
        setTargetPosition(getTargetPosition().x - speed * dt, getTargetPosition().y);
    }
}
