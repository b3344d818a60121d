/*
 * A menu button drawn as an atlas-textured rectangle with optional centred text. It grows and
 * brightens while pressed and fades with the OPACITY value. The constructors chain down to one
 * that builds a 2-by-2 rectangle mesh with the texture's atlas coordinates. Drawing works in two
 * ways. drawPrepare computes the press scale and colour into fields that drawButton and drawText
 * then read, so it must run before them in a frame. draw does the same work in a single call
 * without touching the stored scale.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.menusystem.MenuComponent;

public strictfp class TextureAtlasButton extends MenuButton {
    private final Matrix4 modelMatrix = new Matrix4();

    /**
     * Press scale written by drawPrepare and read by drawButton and drawText; it is 1 when not
     * pressed.
     */
    private float currentButtonSize = 1;

    private final Mesh mesh;

    public TextureAtlasButton(MenuComponent parent, String name, float x, float y, float sizeX, float sizeY, Color color, TextureID tID) {
        // No text and no font, giving an image-only button.
        this(parent, name, null, null, x, y, sizeX, sizeY, color, tID);
    }

    public TextureAtlasButton(MenuComponent parent, String name, float x, float y, float sizeX, float sizeY, TextureID tID) {
        this(parent, name, x, y, sizeX, sizeY, Color.WHITE, tID);
    }

    public TextureAtlasButton(MenuComponent parent, String name, String t, Font f, float x, float y, float sX, float sY, Color color, TextureID tID) {
        this(parent, name, t, f, x, y, sX, sY, color, Color.WHITE, tID);
    }

    public TextureAtlasButton(MenuComponent parent, String name, String t, Font f, float x, float y, float sX, float sY, Color baseColor, Color textColor, TextureID tID, float fontScale) {
        this(parent, name, t, f, x, y, sX, sY, baseColor, textColor, tID);
        // Set after the chained call, so fontScale replaces the 1.0 passed down the chain.
        this.textScaleModifier = fontScale;
    }

    public TextureAtlasButton(MenuComponent parent, String name, String t, Font f, float x, float y, float sX, float sY, Color baseColor, Color textColor, TextureID tID) {
        this(parent, name, t, f, x, y, sX, sY, 1.0f, baseColor, textColor, tID);
    }

    public TextureAtlasButton(MenuComponent parent, String name, String t, Font f, float x, float y, float sX, float sY, float textScaleModifier, Color baseColor, Color textColor, TextureID tID) {
        super(parent, name, t, f, x, y, sX, sY, textScaleModifier, baseColor, textColor, tID);

        Vec4 textureLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(tID);
        // The mesh is built only here. Later texture changes only rewrite its atlas coordinates.
        mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2, 2));
        mesh.applyTextureAtlasCoordinates(textureLimits);
        this.textureID = tID;
    }

    public Mesh getMesh() {
        return mesh;
    }

    public Matrix4 getModelMatrix() {
        return modelMatrix;
    }

    @Override
    public void setTextureID(TextureID tID) {
        textureID = tID;
        Vec4 textureLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(textureID);
        // Keeps the existing mesh and only switches its texture coordinates to the new atlas
        // region.
        mesh.applyTextureAtlasCoordinates(textureLimits);
    }

    @Override
    public void drawPrepare() {
        float pressAmount = this.getAnimatedValues().getAnimatedValue("PRESSED");
        // Scale is 1 plus half the press amount. A full press draws the button at 1.5 times its
        // size, and a press of 0.2 at 1.1 times.
        currentButtonSize = 0.5f * pressAmount + 1.0f;
        float alpha = this.getAnimatedValues().getAnimatedValue("OPACITY");

        Color buttonColor;

        if (enabled) {
            buttonColor = baseColor;
        } else {
            // A disabled button uses grey in place of the base colour, still brightened and faded
            // the same way.
            buttonColor = Color.GREY;
        }

        // The RGB channels rise by a tenth of the press amount, so a full press multiplies each by
        // 1.1. Alpha is the base alpha times OPACITY.
        currentColor.g = buttonColor.g * (1.0f + pressAmount * 0.1f);
        currentColor.b = buttonColor.b * (1.0f + pressAmount * 0.1f);
        currentColor.r = buttonColor.r * (1.0f + pressAmount * 0.1f);
        currentColor.a = buttonColor.a * alpha;
    }

    @Override
    public void drawButton(GraphicsEngine engine) {
        float posX = getPosition().x;
        float posY = getPosition().y;
        float sizeX = getDimensions().x * 0.5f * currentButtonSize;
        float sizeY = getDimensions().y * 0.5f * currentButtonSize;

        float ar = engine.getAspectRatio();

        // The y position and height are multiplied by the aspect ratio, and the 2-unit mesh is
        // scaled by half extents.
        modelMatrix.makeTranslationMatrix(posX, posY * ar, 0);
        modelMatrix.scale(sizeX, sizeY * ar, 1.0f);
        engine.getDrawableRenderer().drawDrawable(modelMatrix, mesh, currentColor, textureID);
    }

    @Override
    public void drawText(GraphicsEngine gm) {
        float posX = getPosition().x;
        float posY = getPosition().y;
        float sizeX = getDimensions().x * 0.5f * currentButtonSize;
        float sizeY = getDimensions().y * 0.5f * currentButtonSize;

        // With a height of 0.2 and no press, sizeY is 0.1 and the text size is 0.09 times the
        // scale modifier.
        float textSize = 0.9f * sizeY * textScaleModifier;

        gm.getTextRenderer().drawText(text, posX, posY, textSize, textColor, TextRenderer.Align.ALIGN_CENTER, font);
    }

    @Override
    public void draw(GraphicsEngine gm) {
        float pressAmount = this.getAnimatedValues().getAnimatedValue("PRESSED");
        // Computed locally, so draw leaves currentButtonSize as drawPrepare last set it.
        float size = 0.5f * pressAmount + 1.0f;
        float alpha = this.getAnimatedValues().getAnimatedValue("OPACITY");

        Color buttonColor;

        if (enabled) {
            buttonColor = baseColor;
        } else {
            buttonColor = Color.GREY;
        }

        currentColor.g = buttonColor.g * (1.0f + pressAmount * 0.1f);
        currentColor.b = buttonColor.b * (1.0f + pressAmount * 0.1f);
        currentColor.r = buttonColor.r * (1.0f + pressAmount * 0.1f);
        currentColor.a = buttonColor.a * alpha;


        float posX = getPosition().x;
        float posY = getPosition().y;
        float sizeX = getDimensions().x * 0.5f * size;
        float sizeY = getDimensions().y * 0.5f * size;


        // Either part is skipped when null, so this one method draws image-only and text-only
        // buttons.
        if (textureID != null) {
            float ar = gm.getAspectRatio();

            modelMatrix.makeTranslationMatrix(posX, posY * ar, 0);
            modelMatrix.scale(sizeX, sizeY * ar, 1.0f);
            gm.getDrawableRenderer().drawDrawable(modelMatrix, mesh, currentColor, textureID);
        }

        if (text != null) {
            // 9 times sizeY here, then times 0.1 below, gives the same 0.9 * sizeY *
            // textScaleModifier that drawText uses.
            float textSize = 9.0f * sizeY * textScaleModifier;

            gm.getTextRenderer().drawText(text, posX, posY, 0.1f * textSize, textColor, TextRenderer.Align.ALIGN_CENTER, font);
        }
    }
}
