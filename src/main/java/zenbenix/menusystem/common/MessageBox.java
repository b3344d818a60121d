/*
 * Shows a message over a coloured background panel that drifts downward and expires after five
 * seconds. The constructor sizes the box from the measured text and places it. Each tick counts
 * the lifetime down and moves the target position. isDead reports the box finished once the
 * lifetime drops below zero.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;

public strictfp class MessageBox extends CascadingComponent {
    private final InputHandler inputHandler = new NoInputHandler();
    private static final float INITIAL_LIFETIME = 5.0f;
    private float lifeTime = INITIAL_LIFETIME;
    private final Font font;
    private final MenuBackground background;
    private final String message;

    public MessageBox(MenuComponent parent, String message, Color messageColor, TextureID backgroundTexture, Font font) {
        super(parent);
        this.font = font;
        this.background = new MenuBackground(this, messageColor, backgroundTexture);
        this.message = message;

        float length = this.font.getLength(message, 0.1f);
        // Width is the text length at size 0.1 plus 0.1 of padding; height is fixed at 0.2.
        setTargetDimensions(length + 0.1f, 0.2f);
        setTargetPosition(0.0f, -0.2f);
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String name, String param) {
    }

    @Override
    public void draw(GraphicsEngine gm) {
        // The text scales with how far the current width has reached the target width, and is 0.1
        // when the two match. The background is drawn first so the text sits on top.
        float textSize = getDimensions().x / getTargetDimensions().x * 0.1f;
        background.draw(gm);
        gm.getTextRenderer().drawText(message, getPosition().x, getPosition().y, textSize, Color.WHITE, TextRenderer.Align.ALIGN_CENTER, font);
    }

    @Override
    public boolean isDead() {
        return lifeTime < 0;
    }

    @Override
    public void userTick(float dt) {
        lifeTime -= dt;
        // Target y runs from -0.2 at full lifetime to -0.8 at zero. With 2.5 seconds left it is
        // 0.6 * -0.5 - 0.2 = -0.5.
        setTargetPosition(0.0f, 0.6f * (lifeTime - INITIAL_LIFETIME) / INITIAL_LIFETIME - 0.2f);
    }
}
