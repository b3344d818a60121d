/*
 * Lays out one line of text with a pen that moves right glyph by glyph. Every public drawText ends
 * in the private draw, which places the pen from the alignment, then for each glyph writes its UVs
 * into one shared buffer, derives the quad's centre and half sizes from the font metrics and draws
 * it either through the PrimitiveRenderer in menu space or with the texture shader under a world
 * view-projection. textColor, the UV buffer and both matrices are reused across glyphs and calls,
 * so one call must finish before another starts.
 */
package gles.renderer;

import gles.Color;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.primitives.NativeBuffers;
import gles.primitives.PrimitiveBuffers;
import gles.shaders.DefaultShaders;
import gles.text.Font;
import gles.text.TextureCoordinates;

import java.nio.FloatBuffer;

import zenbenix.math.matrix.Matrix4;

/**
 * Draws one line of text glyph by glyph. The size given is the line height, and y is the middle of
 * the line. "^r", "^g", "^y" and "^w" switch to red, green, yellow and white, "^x" back to the
 * caller's colour; the caller's alpha is always kept.
 */
public strictfp class TextRenderer {
    public enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
    }

    private final GraphicsEngine graphicsEngine;
    /**
     * Working copy, so colour codes never change the caller's Color or a shared constant.
     */
    private final Color textColor = new Color(Color.WHITE);
    private final FloatBuffer glyphTextureCoordinates = NativeBuffers.allocateFloats(8);
    private final Matrix4 viewProjectionMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();

    public TextRenderer(GraphicsEngine graphicsEngine) {
        this.graphicsEngine = graphicsEngine;
    }

    /**
     * Draws in menu coordinates: x spans -1..1 and y -1/aspect..1/aspect.
     */
    public void drawText(CharSequence text, float x, float y, float lineHeight, Color color, Align align, Font font) {
        draw(null, text, font, x, y, lineHeight, color, align);
    }

    /**
     * White and centred on (x, y).
     */
    public void drawText(CharSequence text, float x, float y, float lineHeight, Font font) {
        drawText(text, x, y, lineHeight, Color.WHITE, Align.ALIGN_CENTER, font);
    }

    /**
     * Draws in world coordinates, centred on (x, y).
     */
    public void drawText(Matrix4 viewMatrix, Matrix4 projectionMatrix, CharSequence text, Font font, float x, float y, float lineHeight, Color color) {
        // Projection times view, so the per-glyph translate and scale added later apply to the
        // vertex first.
        viewProjectionMatrix.storeMultiplication(projectionMatrix, viewMatrix);
        draw(viewProjectionMatrix, text, font, x, y, lineHeight, color, Align.ALIGN_CENTER);
    }

    /**
     * A null viewProjection draws through the menu projection of the PrimitiveRenderer.
     */
    private void draw(Matrix4 viewProjection, CharSequence text, Font font, float x, float y, float lineHeight, Color color, Align align) {
        float penX = x;
        // Centring moves the pen left by half the measured length, right alignment by all of it: a
        // length of 0.6 at x=0 starts at -0.3 or -0.6.
        if (align != Align.ALIGN_LEFT) {
            float length = font.getLength(text, lineHeight);
            penX -= align == Align.ALIGN_CENTER ? length / 2 : length;
        }
        // Glyph placement below adds the font's offsets to this bottom edge; y=0.5 with line
        // height 0.1 gives 0.45.
        float lineBottom = y - lineHeight / 2;
        // Reset for each call so a colour code from an earlier string does not carry over.
        textColor.copyFrom(color);

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '^') {
                // A '^' consumes the next character as a code; a trailing '^' is dropped, and
                // neither is drawn nor advances the pen. Unknown codes leave the colour unchanged.
                if (++i < text.length()) {
                    setColorCode(text.charAt(i), color);
                }
                continue;
            }
            TextureCoordinates textureCoordinates = font.getTextureCoordinates(c);
            // Characters the font has no coordinates for are skipped and do not advance the pen.
            if (textureCoordinates == null) {
                continue;
            }
            textureCoordinates.put(glyphTextureCoordinates);
            float halfWidth = font.width(c, lineHeight) / 2;
            float halfHeight = font.height(c, lineHeight) / 2;
            // The quad is given by centre and half sizes because the shared square spans -1..1 on
            // each axis.
            float centerX = penX + font.offsetX(c, lineHeight) + halfWidth;
            float centerY = lineBottom + font.offsetY(c, lineHeight) + halfHeight;
            if (viewProjection == null) {
                // put writes at fixed indices 0..7 and leaves the buffer's position alone, so the
                // same buffer serves every glyph.
                graphicsEngine.getPrimitiveRenderer().drawTexturedRectangleUVRange(centerX, centerY, halfWidth, halfHeight, glyphTextureCoordinates, textColor, font.getTextureID());
            } else {
                // Restarts from the view-projection for each glyph, then translates and scales, so
                // the square's -1..1 lands on the glyph's rectangle.
                modelViewProjectionMatrix.storeMatrix(viewProjection);
                modelViewProjectionMatrix.translate(centerX, centerY, 0);
                modelViewProjectionMatrix.scale(halfWidth, halfHeight, 1);
                graphicsEngine.bindTexture(font.getTextureID());
                DefaultShaders.startTextureShader(graphicsEngine, textColor, PrimitiveBuffers.squareBuffer, glyphTextureCoordinates, modelViewProjectionMatrix);
                graphicsEngine.getGL().glDrawArrays(SoulGL2.GL_TRIANGLE_STRIP, 0, 4);
                DefaultShaders.stopTextureShader(graphicsEngine);
            }
            // The pen moves by the advance, not the drawn width, so spacing follows the font's
            // metrics.
            penX += font.advance(c, lineHeight);
        }
    }

    private void setColorCode(char code, Color callerColor) {
        Color color;
        switch (code) {
            case 'r': color = Color.RED; break;
            case 'g': color = Color.GREEN; break;
            case 'y': color = Color.YELLOW; break;
            case 'w': color = Color.WHITE; break;
            case 'x': color = callerColor; break;
            default: return;
        }
        // Alpha always comes from the caller, even for named colours, so fading text keeps its
        // colour codes.
        textColor.set(color.r, color.g, color.b, callerColor.a);
    }
}
