/*
 * Outlines the parent's rectangle with four thin white rectangles, one on each edge. It reads the
 * parent's position and dimensions on every draw, so the outline follows the parent as it moves or
 * resizes. It has no input handler, and its tick does nothing.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class MenuBorder extends CascadingComponent {

    public MenuBorder(MenuComponent parent) {
        super(parent);
    }

    @Override
    public InputHandler getInputHandler() {
        return null;
    }

    @Override
    public void childComponentCall(String who, String what) {
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Passed in the same argument slot as the half-extents scaleX and scaleY, so it sets the
        // lines' half-thickness.
        float borderWidth = 0.003f;
        MenuComponent parent = getParent();
        float x = parent.getPosition().x;
        float y = parent.getPosition().y;

        float scaleX = parent.getDimensions().x * 0.5f;
        float scaleY = parent.getDimensions().y * 0.5f;

        float rightX = x + scaleX;
        float leftX = x - scaleX;

        float bottomY = y - scaleY;
        float topY = y + scaleY;

        // The horizontal edges are centered on x with half-width scaleX, so they span leftX to
        // rightX. For a parent at (0, 0) with dimensions (0.4, 0.2), they sit at y = ±0.1 and the
        // vertical edges at x = ±0.2.
        graphicsEngine.getPrimitiveRenderer().drawRectangle(x, bottomY, scaleX, borderWidth, Color.WHITE);
        graphicsEngine.getPrimitiveRenderer().drawRectangle(x, topY, scaleX, borderWidth, Color.WHITE);
        graphicsEngine.getPrimitiveRenderer().drawRectangle(rightX, y, borderWidth, scaleY, Color.WHITE);
        graphicsEngine.getPrimitiveRenderer().drawRectangle(leftX, y, borderWidth, scaleY, Color.WHITE);
    }

    @Override
    public void userTick(float dt) {
    }
}
