/*
 * Checks shader program handling through a recording GL. The game's shaders load alongside the
 * defaults. startProgram issues glUseProgram only when the requested program differs from the
 * current one. A failed compile throws a ShaderException that names the source file and carries
 * the log.
 */
package zenbenix.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gles.GraphicsEngine;
import gles.RecordingGL;
import gles.shaders.DefaultShaders.DefaultShaderID;
import gles.shaders.ShaderException;

import org.junit.Test;

import zenrelio.ui.graphics.NinroShaders;

public class ShaderManagerTest {
    @Test
    public void gameProgramsLoadAndStartSkipsTheCurrentProgram() {
        RecordingGL recorder = new RecordingGL();
        GraphicsEngine engine = recorder.startEngine();
        NinroShaders.createNinroShaders(engine);
        // The recorder was not cleared after start, so this counts every source passed since the
        // engine started.
        assertEquals(12, recorder.calls("glShaderSource").size());

        engine.startProgram(DefaultShaderID.DEFAULT_COLOR);
        engine.startProgram(DefaultShaderID.DEFAULT_COLOR);
        engine.startProgram(NinroShaders.NinroShaderID.GLOW);
        // Two uses: the repeated DEFAULT_COLOR start is skipped, and GLOW is a change.
        assertEquals(2, recorder.calls("glUseProgram").size());
        engine.getShaderManager().clear();
        engine.getShaderManager().createProgram(recorder.gl, DefaultShaderID.DEFAULT_COLOR, "default.vert", "color.frag");
        engine.startProgram(DefaultShaderID.DEFAULT_COLOR);
        // The recreated program starts with a third glUseProgram.
        assertEquals(3, recorder.calls("glUseProgram").size());
    }

    @Test
    public void compileFailureThrowsWithTheLog() {
        RecordingGL recorder = new RecordingGL();
        GraphicsEngine engine = recorder.startEngine();
        // A status of 0 makes the recorded compile report failure.
        recorder.status = 0;
        try {
            engine.getShaderManager().createProgram(recorder.gl, DefaultShaderID.DEFAULT_COLOR, "default.vert", "color.frag");
            fail();
        } catch (ShaderException e) {
            // Both the failing file's name and the log text must appear in the message.
            assertTrue(e.getMessage().contains("default.vert") && e.getMessage().contains("error log"));
        }
    }
}
