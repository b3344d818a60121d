/*
 * Checks that startTextureShader rewinds the vertex and UV buffers it is handed, even when they
 * are left part-written by put calls.
 */
package gles.shaders;

import static org.junit.Assert.assertEquals;

import gles.Color;
import gles.GraphicsEngine;
import gles.RecordingGL;
import gles.primitives.NativeBuffers;

import java.nio.FloatBuffer;

import org.junit.Test;

import zenbenix.math.matrix.Matrix4;

public class DefaultShadersTest {
    @Test
    public void startRewindsTheBuffersItPointsAt() {
        RecordingGL recorder = new RecordingGL();
        GraphicsEngine engine = recorder.startEngine();
        FloatBuffer vertices = NativeBuffers.allocateFloats(4);
        FloatBuffer uvs = NativeBuffers.allocateFloats(4);
        vertices.put(new float[4]);
        // The two buffers are left at different positions, 4 and 2, so each buffer's rewind is
        // checked on its own.
        uvs.put(new float[2]);
        DefaultShaders.startTextureShader(engine, Color.WHITE, vertices, uvs, new Matrix4());
        assertEquals(0, vertices.position());
        assertEquals(0, uvs.position());
    }
}
