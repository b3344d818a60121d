/*
 * Draws a fixed string at the component position with a given font, size, colour and alignment,
 * and fades it with the OPACITY animated value. The constructor fills a fixed-capacity
 * StaticString and sizes the component once from the measured text. userTick rebuilds the drawn
 * colour from the base colour on every tick, and draw passes that colour to the text renderer.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;
import zenbenix.util.StaticString;

public strictfp class MenuLabel extends CascadingComponent {
    private final InputHandler inputHandler = new NoInputHandler();
    private final StaticString text;
    private final Color color;
    private final Color baseColor;
    private final Font font;
    private final float textSize;
    private final TextRenderer.Align align;

    /**
     * capacity bounds the StaticString. The shorter constructor uses the text's own length as the
     * capacity and centre alignment.
     */
    public MenuLabel(MenuComponent parent, String text, float x, float y, Font font, float textSize, Color color, int capacity, TextRenderer.Align align) {
        super(parent);
        this.text = new StaticString(capacity);
        this.text.append(text);

        this.color = new Color(color);
        this.baseColor = new Color(color);
        this.font = font;
        // The stored size is one tenth of the argument, so a textSize of 2 draws at 0.2.
        this.textSize = 0.1f * textSize;
        this.align = align;
        setTargetPosition(x, y);
        calculateTextDimensions();
        this.getAnimatedValues().setValue("OPACITY", 1.0f);
    }

    public MenuLabel(MenuComponent parent, String text, Font font, float x, float y, float textSize, Color color) {
        this(parent, text, x, y, font, textSize, color, text.length(), TextRenderer.Align.ALIGN_CENTER);
    }

    /**
     * Width is the font's measured length of the text at the stored size, and height is the size
     * itself. This runs only from the constructor, so later edits made through getText leave the
     * dimensions unchanged.
     */
    private void calculateTextDimensions() {
        float length = font.getLength(text, textSize);
        float height = textSize;
        setTargetDimensions(length, height);
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String name, String param) {
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        Vector2 position = getPosition();
        graphicsEngine.getTextRenderer().drawText(text, position.x, position.y, textSize, color, align, font);
    }

    /**
     * Returns baseColor itself. Changes to its fields show on the next tick, because userTick
     * copies it into the drawn colour.
     */
    public Color getColor() {
        return baseColor;
    }

    @Override
    public void userTick(float dt) {
        float opacity = this.getAnimatedValues().getAnimatedValue("OPACITY");
        color.copyFrom(baseColor);
        color.a = baseColor.a * opacity;
    }

    public StaticString getText() {
        return text;
    }
}
