package zenbenix.menusystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gles.Color;
import gles.GraphicsEngine;
import gles.RecordingGL;
import gles.TextureID;
import gles.text.Font;

import java.nio.FloatBuffer;
import java.util.List;

import org.junit.Test;

import zenbenix.menusystem.common.EmptyComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.messagesystem.MessageSystem;

public class MenuSystemTest {
    private final RecordingGL recorder = new RecordingGL();
    private final GraphicsEngine engine = recorder.startEngine();
    private final EmptyComponent root = new EmptyComponent(new MessageSystem());

    /** A 0.4 by 0.2 child at scale 2 is 0.8 by 0.4 in the world, and hits there. */
    @Test
    public void scaledChildHitsAtItsWorldSize() {
        EmptyComponent child = new EmptyComponent(root);
        child.getRawDimensions().set(0.4f, 0.2f);
        child.setScale(2);
        child.tick(0);

        assertTrue(child.inComponent(0.4f, 0.2f));
        assertFalse(child.inComponent(0.5f, 0));
        assertFalse(child.inComponent(0, 0.3f));
    }

    /** Colours changed through getColor are drawn from the next tick; the fade keeps the alpha. */
    @Test
    public void labelAndBackgroundDrawTheirChangedColour() {
        MenuLabel label = new MenuLabel(root, "A", Font.CONSOLA_MONO, 0, 0, 1, Color.WHITE);
        label.getColor().set(0.2f, 0.4f, 0.6f, 1);
        label.getAnimatedValues().setValue("OPACITY", 0.5f);
        label.tick(0);
        recorder.clear();
        label.draw(engine);
        Object[] drawn = recorder.calls("glUniform4f").get(0);
        assertEquals(0.2f, (Float) drawn[1], 0);
        assertEquals(0.6f, (Float) drawn[3], 0);
        assertEquals(0.5f, (Float) drawn[4], 0);

        MenuBackground background = new MenuBackground(root, new TextureID());
        background.getColor().r = 0.3f;
        background.tick(0);
        recorder.clear();
        background.draw(engine);
        assertEquals(0.3f, (Float) recorder.calls("glUniform4f").get(0)[1], 0);
    }

    /** The edge size given to the constructor sets the border's texture coordinates. */
    @Test
    public void backgroundEdgeSizeReachesTheTexture() {
        root.getRawDimensions().set(1, 1);
        root.tick(0);
        MenuBackground background = new MenuBackground(root, new TextureID(), 0.01f);
        recorder.clear();
        background.draw(engine);

        List<Object[]> pointers = recorder.calls("glVertexAttribPointer");
        FloatBuffer uv = (FloatBuffer) pointers.get(pointers.size() - 1)[5];
        // The second vertex of the top row sits one edge in from the left.
        assertEquals(0.01f, uv.get(2), 1e-6f);
    }
}
