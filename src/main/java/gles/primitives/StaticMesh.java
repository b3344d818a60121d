/*
 * Uploads a mesh's vertex, texture-coordinate and index data once into three GL buffer objects,
 * then binds them for drawing and can delete them. The isSentToGPU flag links the steps: sendToGPU
 * and releaseFromGPU act only when the flag allows, so repeated calls do nothing, and an upload
 * after a release generates fresh buffer IDs. bind expects sendToGPU to have run; until then
 * bufferID holds zeros, which bind no buffer.
 */
package gles.primitives;

import gles.SoulGL2;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

// A wrapper for Mesh.
// This class contains data which is specific to GPU format (sent flag, buffer ids) which a Mesh doesn't need to know about.
public strictfp class StaticMesh {
    public static final int BUFFER_COUNT = 3;
    private static final int COORDINATES_PER_VERTEX = 3;
    public static final int INDEX_BUFFER_INDEX = 2;
    private static final int SIZE_OF_FLOAT = 4;
    private static final int SIZE_OF_SHORT = 2;
    private static final int STRIDE = 0;
    private static final int TEXTURE_COORDINATES_PER_VERTEX = 2;
    public static final int TEXTURE_COORDINATE_BUFFER_INDEX = 1;
    public static final int VERTEX_BUFFER_INDEX = 0;
    private boolean isSentToGPU;

    /**
     * The slots follow the index constants: 0 holds vertices, 1 texture coordinates and 2 indices.
     */
    private final int[] bufferID;
    private final Mesh mesh;

    public StaticMesh(Mesh mesh) {
        bufferID = new int[BUFFER_COUNT];
        this.mesh = mesh;
    }

    public void sendToGPU(SoulGL2 gl) {
        if (!isSentToGPU) {
            isSentToGPU = true;

            // Rewinding first makes the upload read each buffer from its start, and rewinding
            // again afterwards leaves the mesh ready for other readers.
            mesh.rewind();
            // We'll have the vertex and texture coordinate buffers as well as the index buffer.
            gl.glGenBuffers(BUFFER_COUNT, bufferID, 0);

            // Byte sizes come from counts: for example, 4 vertices give 12 floats or 48 bytes, 8
            // texture floats or 32 bytes, and 6 indices give 12 bytes.
            int vertexCoordinateCount = mesh.getVertexCount() * COORDINATES_PER_VERTEX;
            int textureCoordinateCount = mesh.getVertexCount() * TEXTURE_COORDINATES_PER_VERTEX;
            int indexCount = mesh.getIndexCount();

            FloatBuffer vertices = mesh.getVertices();
            FloatBuffer textureCoordinates = mesh.getTexCoords();
            ShortBuffer indices = mesh.getIndices();

            // Vertices. (array of float)
            gl.glBindBuffer(SoulGL2.GL_ARRAY_BUFFER, bufferID[VERTEX_BUFFER_INDEX]);
            gl.glBufferData(SoulGL2.GL_ARRAY_BUFFER, vertexCoordinateCount * SIZE_OF_FLOAT,
                    vertices, SoulGL2.GL_STATIC_DRAW);

            // Texture coordinates.
            gl.glBindBuffer(SoulGL2.GL_ARRAY_BUFFER, bufferID[TEXTURE_COORDINATE_BUFFER_INDEX]);
            gl.glBufferData(SoulGL2.GL_ARRAY_BUFFER, textureCoordinateCount * SIZE_OF_FLOAT,
                    textureCoordinates, SoulGL2.GL_STATIC_DRAW);

            // Index. (array of short)
            gl.glBindBuffer(SoulGL2.GL_ELEMENT_ARRAY_BUFFER, bufferID[INDEX_BUFFER_INDEX]);
            gl.glBufferData(SoulGL2.GL_ELEMENT_ARRAY_BUFFER, indexCount * SIZE_OF_SHORT,
                    indices, SoulGL2.GL_STATIC_DRAW);

            mesh.rewind();
        }
    }

    public void bind(SoulGL2 gl, int vertexPositionHandle, int textureCoordinateHandle) {
        // Vertices. (array of floats)
        gl.glBindBuffer(SoulGL2.GL_ARRAY_BUFFER, bufferID[VERTEX_BUFFER_INDEX]);
        // A stride of 0 means the components are tightly packed, and the final 0 is an offset into
        // the bound buffer, not a client pointer.
        gl.glVertexAttribPointer(vertexPositionHandle, COORDINATES_PER_VERTEX, SoulGL2.GL_FLOAT, false, STRIDE, 0);

        // Texture buffer
        gl.glBindBuffer(SoulGL2.GL_ARRAY_BUFFER, bufferID[TEXTURE_COORDINATE_BUFFER_INDEX]);
        gl.glVertexAttribPointer(textureCoordinateHandle, TEXTURE_COORDINATES_PER_VERTEX, SoulGL2.GL_FLOAT, false, STRIDE, 0);

        // Index buffer. (array of shorts)
        gl.glBindBuffer(SoulGL2.GL_ELEMENT_ARRAY_BUFFER, bufferID[INDEX_BUFFER_INDEX]);
    }

    /**
     * Resets both targets to 0, undoing the bindings that bind left in place, including the index
     * buffer.
     */
    public void unbind(SoulGL2 gl) {
        gl.glBindBuffer(SoulGL2.GL_ARRAY_BUFFER, 0);
        gl.glBindBuffer(SoulGL2.GL_ELEMENT_ARRAY_BUFFER, 0);
    }

    public void releaseFromGPU(SoulGL2 gl) {
        if (isSentToGPU) {
            gl.glDeleteBuffers(BUFFER_COUNT, bufferID, 0);
            isSentToGPU = false;
        }
    }

    public int getIndexCount() {
        return mesh.getIndexCount();
    }

    public boolean isSentToGPU() {
        return isSentToGPU;
    }
}
