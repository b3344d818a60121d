/*
 * A slider whose value is set by the pointer's horizontal position across the component and
 * reported to the parent as text. currentValue holds a position running from 0 at the left edge to
 * 1 at the right. setValue maps a value from the min–max range into that position, and draw places
 * the knob from it. onClick, onTouch and onSlide recompute it from the pointer and send the
 * scaled, clamped result to the parent under this component's name.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;

import zenbenix.math.FastMath;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.SlideInputListener;
import zenbenix.menusystem.input.SliderInputHandler;

public class MenuVerticalSlideBar extends CascadingComponent implements SlideInputListener {
    private float currentValue;
    private final InputHandler inputHandler;
    private final TextureID knobTexture;
    private final TextureID baseTexture;

    private float minValue;
    private float maxValue;

    public MenuVerticalSlideBar(MenuComponent parent, String name, float minValue, float maxValue, float startValue, TextureID knobTex, TextureID baseTex) {
        super(parent);
        // maxValue must be greater than minValue, because setValue divides by their difference.
        assert maxValue > minValue;
        inputHandler = new SliderInputHandler(this, this);
        this.knobTexture = knobTex;
        this.baseTexture = baseTex;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.name = name;
        setValue(startValue);
    }

    public MenuVerticalSlideBar(MenuComponent parent, String name, TextureID knobTex, TextureID baseTex) {
        // The range is 0 to 1 and the start value is 1, so the knob starts at the right end.
        this(parent, name, 0, 1, 1, knobTex, baseTex);
    }

    @Override
    public strictfp InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public strictfp void childComponentCall(String who, String what) {
    }

    @Override
    public strictfp void draw(GraphicsEngine graphicsEngine) {
        Vector2 position = getPosition();
        Vector2 dimensions = getDimensions();
        // halfWidth is half the x dimension and halfHeight is half the y dimension. The knob uses
        // halfHeight for both of its extents.
        float halfWidth = dimensions.x * 0.5f;
        float halfHeight = dimensions.y * 0.5f;
        // This is the inverse of the mapping in onClick: currentValue 0 puts the knob centre at
        // the left edge, and 1 puts it at the right edge.
        float knobX = position.x + dimensions.x * (currentValue - 0.5f);
        graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(position.x, position.y, halfWidth, halfHeight, Color.WHITE, baseTexture);
        graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(knobX, position.y, halfHeight, halfHeight, Color.GREY, knobTexture);
    }

    @Override
    public strictfp void userTick(float dTime) {
    }

    @Override
    public strictfp void onClick(float mouseX, float mouseY) {
        float dimX = getDimensions().x;

        // With zero width the previous value is kept.
        if (dimX > 0) {
            // The pointer at the left edge gives 0 and at the centre 0.5. With the bar at x 0,
            // width 0.4 and the pointer at 0.1, currentValue is 0.75, which becomes 7.5 for a
            // range of 0 to 10.
            currentValue = (mouseX - getPosition().x) / dimX + 0.5f;
        }

        float out = currentValue * (maxValue - minValue) + minValue;
        // Only the reported value is clamped. currentValue itself can go outside 0 to 1 when the
        // pointer is past an end, and the knob is drawn from it.
        out = FastMath.clamp(out, minValue, maxValue);
        getParent().childComponentCall(name, Float.toString(out));
    }

    @Override
    public strictfp void onTouch(float mouseX, float mouseY) {
        onClick(mouseX, mouseY);
    }

    @Override
    public strictfp void onSlide(float x, float y, float dx, float dy) {
        // The slide deltas are ignored; only the current pointer position counts.
        onClick(x, y);
    }

    public strictfp void setValue(float value) {
        // Does not notify the parent. With a range of 0 to 10, a value of 7.5 gives 0.75.
        currentValue = (value - minValue) / (maxValue - minValue);
    }
}
