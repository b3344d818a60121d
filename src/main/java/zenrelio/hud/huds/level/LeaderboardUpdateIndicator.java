/*
 * Shows a cyan loading circle at this component's position while setUpdateActive has marked an
 * update active. Its size follows a time value that userTick advances by 2 per second and wraps
 * into the range 0 to 1.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class LeaderboardUpdateIndicator extends CascadingComponent {
    private boolean updateActive = false;
    private float time = 0;

    public LeaderboardUpdateIndicator(MenuComponent parent) {
        super(parent);
        setTargetDimensions(0.2f, 0.2f);
    }

    @Override
    public InputHandler getInputHandler() {
        return null;
    }

    @Override
    public void childComponentCall(String who, String what) {
        //not implemented
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if (updateActive) {
            Vector2 pos = getPosition();
            // Side length is time times 0.1, so the circle grows from 0 to 0.1 every half second,
            // then snaps back.
            graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(pos.x, pos.y, time * 0.1f, time * 0.1f, Color.CYAN, NinroTextureID.MENU_LOADING_CIRCLE);
        }
    }

    public void setUpdateActive(boolean value) {
        updateActive = value;
    }

    @Override
    public void userTick(float dt) {
        time += 2.f * dt;
        // Wraps by subtracting one: 0.9 plus a tick adding 0.6 gives 1.5, then 0.5.
        if (time > 1.f) time -= 1;
    }
}
