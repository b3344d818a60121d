/*
 * Checks that applying an atlas cell to a mesh maps from the mesh's original UVs each time, so a
 * second cell replaces the first instead of nesting inside it.
 */
package gles.primitives;

import static org.junit.Assert.assertEquals;

import gles.Vec4;

import org.junit.Test;

public class MeshTest {
    @Test
    public void atlasCoordinatesStartFromTheBaseEveryTime() {
        Mesh mesh = new Mesh(2, 0);
        mesh.putUVCoord(0, 0);
        mesh.putUVCoord(1, 1);
        mesh.applyTextureAtlasCoordinates(new Vec4(0.5f, 0.5f, 0.5f, 0.5f));
        mesh.applyTextureAtlasCoordinates(new Vec4(0, 0.25f, 0.25f, 0.25f));
        // From the second cell only: UV (0,0) lands on its origin (0, 0.25), and UV (1,1) lands on
        // origin plus size, (0.25, 0.5).
        float[] expected = {0, 0.25f, 0.25f, 0.5f};
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i], mesh.getTexCoords().get(i), 0);
        }
    }
}
