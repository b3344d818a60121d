/*
 * A pressable button that draws an optional textured rectangle and optional centered text, and
 * reports presses to its parent under its name. When onPressed runs while enabled, it sends (name,
 * "PRESSED") to the parent and snaps the PRESSED animated value to 1 with 0 as its target. draw
 * uses that value to enlarge the button up to 1.5× and brighten it up to 10%. hide and show move
 * targets relative to the position and size given at construction. drawPrepare must run before
 * drawButton or the public drawText, because it sets visualScale and currentColor; draw does the
 * same work inline.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.ButtonInputHandler;
import zenbenix.menusystem.util.AnimatedValues;

public strictfp class MenuButton extends CascadingComponent {

    /**
     * Layout from the constructor, used by hide and show as the anchor to return to.
     */
    private final Vector2 naturalPosition = new Vector2();
    private final Vector2 naturalDimensions = new Vector2();
    /**
     * Scratch color overwritten by draw and drawPrepare before each use.
     */
    protected final Color currentColor = new Color(0.0f, 0.0f, 0.0f, 0.0f);
    protected boolean enabled = true;
    protected float textScaleModifier = 1.0f;
    /**
     * Starts at 0, so drawButton and the public drawText draw at zero size until drawPrepare has
     * run.
     */
    private float visualScale = 0.0f;
    private final InputHandler inputHandler;
    protected TextureID textureID;
    protected final Color baseColor;
    protected final Color textColor;
    protected String text;
    protected final Font font;


    public MenuButton(MenuComponent parent, String name, float x, float y, float sizeX, float sizeY, TextureID textureID) {
        this(parent, name, x, y, sizeX, sizeY, Color.WHITE, textureID);
    }

    public MenuButton(MenuComponent parent, String name, float x, float y, float sizeX, float sizeY, Color color, TextureID textureID) {
        // Null text and font give a button with no label, because the protected drawText skips
        // null text.
        this(parent, name, null, null, x, y, sizeX, sizeY, color, textureID);
    }


    public MenuButton(MenuComponent parent, String name, String text, Font font, float x, float y, float sizeX, float sizeY, Color color, TextureID textureID) {
        this(parent, name, text, font, x, y, sizeX, sizeY, color, Color.WHITE, textureID);
    }

    public MenuButton(MenuComponent parent, String name, String text, Font font, float x, float y, float sizeX, float sizeY, Color buttonColor, Color textColor, TextureID textureID) {
        this(parent, name, text, font, x, y, sizeX, sizeY, 1.0f, buttonColor, textColor, textureID);
    }

    /**
     * Main constructor for MenuButton.
     *
     * @param parent            Parent MenuComponent for this Button. When pressed, it is this which will receive the call.
     * @param name              Name passed to the parent when the button is pressed.
     * @param text              Text on top of button. Optional, can be null.
     * @param font              Font to use for the text.
     * @param x                 Position in x
     * @param y                 Position in y
     * @param sizeX             Button size in x. In full-width of button!
     * @param sizeY             Button size in y. In full-height of button!
     * @param textScaleModifier Multiplier for the text size.
     * @param buttonColor       Base color of the button.
     * @param textColor         Color of the text.
     * @param textureID         TextureID for button. Optional, can be null.
     */
    public MenuButton(MenuComponent parent, String name, String text, Font font, float x, float y, float sizeX, float sizeY, float textScaleModifier, Color buttonColor, Color textColor, TextureID textureID) {
        super(parent);
        this.textureID = textureID;
        baseColor = new Color(buttonColor);
        this.textColor = new Color(textColor);
        this.inputHandler = new ButtonInputHandler(this);
        // Inherited field; it is the who the parent receives on a press.
        this.name = name;
        this.text = text;
        this.font = font;
        this.textScaleModifier = textScaleModifier;

        // PRESSED at rest is 0, meaning normal size and color, and OPACITY 1 means fully opaque.
        getAnimatedValues().setValue("PRESSED", 0.0f);
        getAnimatedValues().setValue("OPACITY", 1.0f);

        naturalPosition.set(x, y);
        naturalDimensions.set(sizeX, sizeY);
        setTargetDimensions(sizeX, sizeY);
        setTargetPosition(x, y);
    }

    public void setTextureID(TextureID id) {
        textureID = id;
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
    }

    public void drawPrepare() {
        float pressed = getAnimatedValues().getAnimatedValue("PRESSED");
        // PRESSED 1 gives visualScale 1.5, and PRESSED 0 gives 1.0.
        visualScale = 0.5f * pressed + 1.0f;

        float opacity = getAnimatedValues().getAnimatedValue("OPACITY");

        Color baseColor;
        // A disabled button is drawn from the shared Color.GREY, which is only read here.
        if (enabled)
            baseColor = this.baseColor;
        else
            baseColor = Color.GREY;

        // RGB grows by up to 10% while pressed and is not clamped, so a channel of 1.0 becomes 1.1
        // at full press.
        currentColor.g = baseColor.g * (pressed * 0.1f + 1.0f);
        currentColor.b = baseColor.b * (pressed * 0.1f + 1.0f);
        currentColor.r = baseColor.r * (pressed * 0.1f + 1.0f);
        currentColor.a = baseColor.a * opacity;
    }

    public void drawButton(GraphicsEngine graphicsEngine) {
        float x = getPosition().x;
        float y = getPosition().y;

        // Dimensions are full sizes; they are halved before being passed to the renderer.
        float width  = getDimensions().x * 0.5f * visualScale;
        float height = getDimensions().y * 0.5f * visualScale;

        graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(x, y, width, height, currentColor, textureID);
    }

    /**
     * Draws text without checking it for null, so the caller decides whether there is text to
     * draw.
     */
    public void drawText(GraphicsEngine graphicsEngine) {
        float x = getPosition().x;
        float y = getPosition().y;

        float height = getDimensions().y * 0.5f * visualScale;
        // The final size is 0.9 × height × modifier. Dimensions y 0.2 with visualScale 1 gives
        // height 0.1 and a text size of 0.09.
        float textScale = 9.0f * height * textScaleModifier;
        graphicsEngine.getTextRenderer().drawText(text, x, y, 0.1f * textScale, textColor, TextRenderer.Align.ALIGN_CENTER, font);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Repeats drawPrepare's math in local variables, then draws through the protected
        // drawImage and drawText, which subclasses can override.
        float pressed = getAnimatedValues().getAnimatedValue("PRESSED");
        float scale = 0.5f * pressed + 1.0f;

        float opacity = getAnimatedValues().getAnimatedValue("OPACITY");

        Color baseColor;
        if (enabled)
            baseColor = this.baseColor;
        else
            baseColor = Color.GREY;

        currentColor.g = baseColor.g * (1.0f + 0.1f * pressed);
        currentColor.b = baseColor.b * (1.0f + 0.1f * pressed);
        currentColor.r = baseColor.r * (1.0f + 0.1f * pressed);
        currentColor.a = baseColor.a * opacity;

        float x = getPosition().x;
        float y = getPosition().y;
        float width  = getDimensions().x * 0.5f * scale;
        float height = getDimensions().y * 0.5f * scale;

        drawImage(graphicsEngine, x, y, width, height);
        drawText(graphicsEngine, x, y, height, textColor);
    }

    protected void drawImage(GraphicsEngine graphicsEngine, float x, float y, float width, float height) {
        // A null texture gives a text-only button.
        if (textureID != null)
            graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(x, y, width, height, currentColor, textureID);
    }

    protected void drawText(GraphicsEngine graphicsEngine, float x, float y, float height, Color textColor) {
        if (text != null) {
            float textScale = 9.0f * height * textScaleModifier;
            graphicsEngine.getTextRenderer().drawText(text, x, y, textScale * 0.1f, textColor, TextRenderer.Align.ALIGN_CENTER, font);
        }
    }

    @Override
    public void userTick(float dt) {
    }

    public Color getColor() {
        return baseColor;
    }

    public void onPressed() {
        // Only enabled buttons notify the parent or animate, and the parent is notified before the
        // animation starts.
        if (enabled) {
            getParent().childComponentCall(name, "PRESSED");

            AnimatedValues animatedValues = getAnimatedValues();

            // Sets PRESSED to 1 now with 0 as its animated value, so draw's scale starts at 1.5
            // and follows PRESSED back toward 1.0.
            animatedValues.setValue("PRESSED", 1.0f);
            animatedValues.setAnimatedValue("PRESSED", 0.0f);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void hide() {
        // Moves the target one unit left and halves it. A natural position (0.3, 0.2) with size
        // (0.4, 0.1) targets (-0.7, 0.2) and (0.2, 0.05).
        setTargetPosition(naturalPosition.x - 1.0f, naturalPosition.y);
        setTargetDimensions(naturalDimensions.x * 0.5f, naturalDimensions.y * 0.5f);
    }

    @Override
    public void show() {
        // Restores the constructor's target position and size.
        setTargetPosition(naturalPosition.x, naturalPosition.y);
        setTargetDimensions(naturalDimensions.x, naturalDimensions.y);
    }

    public String getText() {
        return text;
    }
}
