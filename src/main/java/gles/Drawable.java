/*
 * Exposes a shape's index, texture-coordinate and vertex buffers to rendering code.
 */
package gles;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public interface Drawable {
    ShortBuffer getIndices();

    FloatBuffer getTexCoords();

    FloatBuffer getVertices();
}
