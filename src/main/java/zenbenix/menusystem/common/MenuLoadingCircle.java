/*
 * Draws two rotating copies of one texture and fades them in or out. show and hide only set a
 * target alpha. userTick eases the current alpha toward that target and advances the time that
 * drives rotation. draw reads both values.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;

public strictfp class MenuLoadingCircle extends CascadingComponent {
    private final InputHandler inputHandler = new NoInputHandler();

    private float progress = 0, targetAlpha = 0, currentAlpha = 0;

    private final TextureID textureID;
    private final Color color;

    public MenuLoadingCircle(MenuComponent parent, Color baseColor, TextureID circleImage, float width, float height) {
        super(parent);
        textureID = circleImage;
        color = new Color(baseColor);
        setTargetDimensions(width, height);
    }

    @Override
    public void show() {
        targetAlpha = 1.0f;
    }

    @Override
    public void hide() {
        targetAlpha = 0.0f;
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
    }


    @Override
    public void draw(GraphicsEngine gm) {
        color.a = currentAlpha;
        // Scale 0.9 turns at rate 100 and scale 0.65 at rate -50, so the inner copy turns the
        // opposite way at half the speed.
        draw(gm, 0.9f, 100);
        draw(gm, 0.65f, -50);
    }

    private void draw(GraphicsEngine gm, float scale, float rotSpeedScalar) {
        float rotation = progress * rotSpeedScalar;

        float drawX = getPosition().x;
        float drawY = getPosition().y;

        float drawW = getDimensions().x * 0.5f * scale;
        float drawH = getDimensions().y * 0.5f * scale;

        gm.getPrimitiveRenderer().drawRotatedTexturedRectangle(drawX, drawY, drawW, drawH, rotation, color, textureID);
    }

    @Override
    public void userTick(float dTime) {
        progress += dTime;

        // Each tick moves a fraction 2*dTime of the remaining gap. Going from 0 toward 1 with
        // dTime 0.1, the alpha becomes 0.2, then 0.36.
        currentAlpha += (targetAlpha - currentAlpha) * dTime * 2.0f;
    }

    public float getAlpha() {
        return currentAlpha;
    }

    public void setAlpha(float alpha) {
        // Sets the current alpha directly. The target is left alone, so the following ticks ease
        // from this value toward it.
        currentAlpha = alpha;
    }
}
