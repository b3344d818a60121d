package zenrelio.game.graphics.visualobjects;

import static org.junit.Assert.assertEquals;

import gles.GraphicsEngine;
import gles.RecordingGL;

import java.nio.FloatBuffer;

import org.junit.Test;

import zenbenix.math.physics.motion.Motion;

public class SkeletonFactoryTest {
    /** The Ninro body type draws the Ninro body, whose torso is 0.6 wide (the human's 1.05). */
    @Test
    public void ninroBodyTypeBuildsTheNinroBody() {
        RecordingGL recorder = new RecordingGL();
        GraphicsEngine engine = recorder.startEngine();
        recorder.clear();

        SkeletonFactory.makeBody(SkeletonFactory.BodyType.NINRO).draw(engine, engine.getCameraMatrices(), new Motion(), 0, 0, 0);

        // The first mesh drawn is the torso: three floats a vertex.
        FloatBuffer torso = (FloatBuffer) recorder.calls("glVertexAttribPointer").get(0)[5];
        float halfWidth = 0;
        for (int i = 0; i < torso.capacity(); i += 3) {
            halfWidth = Math.max(halfWidth, Math.abs(torso.get(i)));
        }
        assertEquals(0.3f, halfWidth, 1e-5f);
    }
}
