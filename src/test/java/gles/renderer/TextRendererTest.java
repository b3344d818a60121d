/*
 * Drives TextRenderer through a recording GL and reads back the uniforms it set. Colour codes in
 * the string switch the glyph colour and take no width. Centre alignment places the text by the
 * font's length of the visible characters only.
 */
package gles.renderer;

import static org.junit.Assert.assertEquals;

import gles.Color;
import gles.GraphicsEngine;
import gles.RecordingGL;
import gles.text.Font;

import java.util.List;

import org.junit.Test;

public class TextRendererTest {
    @Test
    public void colourCodesSwitchColourWithoutWidthAndCentreAlignUsesFontLength() {
        RecordingGL recorder = new RecordingGL();
        GraphicsEngine engine = recorder.startEngine();
        Color caller = new Color(0.1f, 0.2f, 0.3f, 0.5f);
        Font font = Font.CONSOLA_MONO;
        float h = 0.1f;
        recorder.clear();

        engine.getTextRenderer().drawText("^rAB^xC", 0.2f, 0.1f, h, caller, TextRenderer.Align.ALIGN_CENTER, font);

        // One draw per visible glyph, A, B and C; the two codes draw nothing.
        assertEquals(3, recorder.calls("glDrawArrays").size());
        List<Object[]> colors = recorder.calls("glUniform4f");
        // Uniform arguments are location, r, g, b, a; the second glyph is red but carries the
        // caller's alpha 0.5.
        assertEquals(1f, (Float) colors.get(1)[1], 0);
        assertEquals(0.5f, (Float) colors.get(1)[4], 0);
        // After ^x the third glyph is back to the caller's blue, 0.3.
        assertEquals(0.3f, (Float) colors.get(2)[3], 0);
        // The caller's alpha went into the renderer's own colour, not into the shared RED.
        assertEquals(1f, Color.RED.a, 0);

        // Each glyph's MVP holds its centre in [12], [13] (y over the 0.6 of an 800x480 menu).
        List<Object[]> matrices = recorder.calls("glUniformMatrix4fv");
        // Half the length of "ABC" alone, so the four code characters shift nothing.
        float start = 0.2f - font.getLength("ABC", h) / 2;
        float[] a = (float[]) matrices.get(0)[3];
        float[] c = (float[]) matrices.get(2)[3];
        assertEquals(start + font.offsetX('A', h) + font.width('A', h) / 2, a[12], 1e-5f);
        // C is two advances along; A's advance stands in for B's as well.
        assertEquals(start + 2 * font.advance('A', h) + font.offsetX('C', h) + font.width('C', h) / 2, c[12], 1e-5f);
        // The line is centred on y, so its bottom is y - h/2; the glyph's offset and half height
        // follow, then division by 0.6.
        assertEquals((0.1f - h / 2 + font.offsetY('A', h) + font.height('A', h) / 2) / 0.6f, a[13], 1e-5f);
    }
}
