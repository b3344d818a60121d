package gles.primitives;

/**
 * A -1..1 quad whose texture coordinates can be moved to another rectangle of its texture.
 */
public strictfp class TexturedVisualQuad extends Mesh {
    public TexturedVisualQuad() {
        super(4, 6);
        putVertex(-1, -1, 0);
        putVertex(1, -1, 0);
        putVertex(1, 1, 0);
        putVertex(-1, 1, 0);
        putTriangleIndices(0, 1, 2);
        putTriangleIndices(2, 3, 0);
        updateTexCoords(0, 1, 0, 1);
    }

    /**
     * bottom and top are v values; bottom (the smaller v, the image's upper row) goes to the upper
     * edge of the quad so the tile shows upright.
     */
    public void updateTexCoords(float left, float right, float bottom, float top) {
        clearTextureCoordinateBuffer();
        putUVCoord(left, top);
        putUVCoord(right, top);
        putUVCoord(right, bottom);
        putUVCoord(left, bottom);
        rewind();
    }
}
