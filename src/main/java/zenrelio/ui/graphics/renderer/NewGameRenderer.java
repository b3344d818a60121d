/*
 * Draws the world and then, over it, a textured panel carrying two centered lines of level text.
 * setLevelInfo refills the two reusable text buffers, and setEasingValue sets one scale factor
 * that sizes the panel, the text height and the gap between the lines together. Both setters only
 * change fields, so their effect shows on the next draw call.
 */
package zenrelio.ui.graphics.renderer;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.game.graphics.EdgedMesh;
import zenrelio.ui.graphics.NinroTextureID;
import zenrelio.ui.graphics.StateRenderer;

import zenbenix.math.matrix.Matrix4;
import zenbenix.util.StaticString;

public strictfp class NewGameRenderer implements StateRenderer {

    /**
     * Stays 1 until setEasingValue is first called; after that it lies between 0.5 and 0.6 for
     * inputs from 0 to 1.
     */
    private float scale = 1f;

    private final Color color = new Color(Color.GREEN);
    private final Font font = Font.CONSOLA_MONO;
    private final EdgedMesh mesh = new EdgedMesh(NinroTextureID.MENU_DETAILS_BACKGROUND);
    private final Matrix4 model = new Matrix4();
    private final StaticString attachInfo = new StaticString(64);
    private final StaticString releaseInfo = new StaticString(64);

    private final WorldRenderer worldRenderer;

    public NewGameRenderer(WorldRenderer worldRenderer) {
        this.worldRenderer = worldRenderer;
        // The mesh is built once here; its per-frame size and position come from the model matrix
        // set up in draw.
        mesh.buildMesh(1.5f, 0.35f);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        worldRenderer.draw(graphicsEngine);

        float ar = graphicsEngine.getAspectRatio();
        // The text uses this offset directly, while the panel translation multiplies it back by
        // ar, so the panel is always placed at -0.5; with ar 2 the text centers on -0.25.
        float y_offset = -0.5f / ar;

        float size_x = 1.25f * scale;
        float size_y = 0.25f * scale;


        model.makeTranslationMatrix(0f, y_offset * ar, 1.0f);
        // The vertical size is stretched by the aspect ratio; with scale 0.5 and ar 2, x becomes
        // 0.625 and y becomes 0.125 * 2 = 0.25.
        model.scale(size_x, size_y * ar, 1.0f);

        graphicsEngine.getDrawableRenderer().drawDrawable(model, mesh, Color.WHITE, NinroTextureID.MENU_DETAILS_BACKGROUND);

        TextRenderer textRenderer = graphicsEngine.getTextRenderer();

        // The two lines sit 0.075 * scale above and below the offset, so the gap between them
        // shrinks and grows with the scale.
        textRenderer.drawText(attachInfo, 0f, 0.075f * scale + y_offset, 0.18f * scale, color, TextRenderer.Align.ALIGN_CENTER, font);
        textRenderer.drawText(releaseInfo, 0f, y_offset - 0.075f * scale, 0.18f * scale, color, TextRenderer.Align.ALIGN_CENTER, font);
    }

    public void setEasingValue(float value) {
        // Linear mapping: 0 gives 0.5, 0.5 gives 0.55, and 1 gives 0.6.
        scale = 0.5f + 0.1f * value;
    }

    public void setLevelInfo(String top, String bot) {
        // Each buffer is cleared before appending, so the old text is replaced rather than
        // extended.
        attachInfo.clear();
        attachInfo.append(top);
        releaseInfo.clear();
        releaseInfo.append(bot);
    }
}
