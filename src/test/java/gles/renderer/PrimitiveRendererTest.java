package gles.renderer;

import static org.junit.Assert.assertEquals;

import gles.Color;
import gles.GraphicsEngine;
import gles.RecordingGL;
import gles.TextureID;

import java.util.List;

import org.junit.Test;

public class PrimitiveRendererTest {
    /** A 2 by 1 rectangle turned 45 degrees keeps its long side along the 45 degree line. */
    @Test
    public void rotatedRectangleIsTurnedNotSheared() {
        RecordingGL recorder = new RecordingGL();
        GraphicsEngine engine = recorder.startEngine();
        recorder.clear();

        engine.getPrimitiveRenderer().drawRotatedTexturedRectangle(0, 0, 2, 1, 45, Color.WHITE, new TextureID());

        List<Object[]> matrices = recorder.calls("glUniformMatrix4fv");
        float[] mvp = (float[]) matrices.get(matrices.size() - 1)[3];
        // Column 0 is where the unit x axis goes; y carries the menu projection's 1/0.6.
        float sqrt2 = (float) Math.sqrt(2);
        assertEquals(sqrt2, mvp[0], 1e-5f);
        assertEquals(sqrt2 / 0.6f, mvp[1], 1e-5f);
        assertEquals(-sqrt2 / 2, mvp[4], 1e-5f);
        assertEquals(sqrt2 / 2 / 0.6f, mvp[5], 1e-5f);
    }
}
