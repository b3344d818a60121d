package gles.primitives;

import gles.Drawable;
import gles.Vec4;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Indexed triangles in client-side buffers: 3 floats per vertex, 2 per texture coordinate and one
 * short per index. The put methods write sequentially; rewind before drawing.
 */
public strictfp class Mesh implements Drawable {
    private final FloatBuffer vertices;
    private final FloatBuffer texCoords;
    private final ShortBuffer indices;
    /**
     * The texture coordinates as putUVCoord wrote them, which applyTextureAtlasCoordinates maps
     * into an atlas cell.
     */
    private final float[] baseUVs;

    public Mesh(int vertexCount, int indexCount) {
        vertices = NativeBuffers.allocateFloats(vertexCount * 3);
        texCoords = NativeBuffers.allocateFloats(vertexCount * 2);
        indices = NativeBuffers.allocateShorts(indexCount);
        baseUVs = new float[vertexCount * 2];
    }

    @Override
    public FloatBuffer getVertices() {
        return vertices;
    }

    @Override
    public FloatBuffer getTexCoords() {
        return texCoords;
    }

    @Override
    public ShortBuffer getIndices() {
        return indices;
    }

    public int getVertexCount() {
        return vertices.capacity() / 3;
    }

    public int getIndexCount() {
        return indices.capacity();
    }

    public void putVertex(float x, float y, float z) {
        vertices.put(x).put(y).put(z);
    }

    public void putUVCoord(float u, float v) {
        int i = texCoords.position();
        baseUVs[i] = u;
        baseUVs[i + 1] = v;
        texCoords.put(u).put(v);
    }

    public void putTriangleIndices(int a, int b, int c) {
        indices.put((short) a).put((short) b).put((short) c);
    }

    public void rewind() {
        ((Buffer) vertices).rewind();
        ((Buffer) texCoords).rewind();
        ((Buffer) indices).rewind();
    }

    public void clearTextureCoordinateBuffer() {
        ((Buffer) texCoords).clear();
    }

    /**
     * Maps the base texture coordinates into limits (u offset, v offset, width, height). It
     * always starts from the base, so a mesh can be pointed at another cell at any time.
     */
    public void applyTextureAtlasCoordinates(Vec4 limits) {
        float[] l = limits.data;
        for (int i = 0; i < baseUVs.length; i += 2) {
            texCoords.put(i, l[0] + baseUVs[i] * l[2]);
            texCoords.put(i + 1, l[1] + baseUVs[i + 1] * l[3]);
        }
    }
}
