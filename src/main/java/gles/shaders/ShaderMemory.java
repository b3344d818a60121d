package gles.shaders;

import gles.SoulGL2;

import zenbenix.math.matrix.Matrix4;

/**
 * Sets uniforms of the current program by name. GL ignores a location of -1, so uniforms the
 * compiler removed are skipped without error.
 */
public strictfp class ShaderMemory {
    /**
     * Matrix4.data is column-major, as GL expects without transposing.
     */
    public static void setUniformMat4(SoulGL2 gl, Shader shader, String name, Matrix4 matrix) {
        gl.glUniformMatrix4fv(shader.getUniformLocation(gl, name), 1, false, matrix.data, 0);
    }

    public static void setUniformVec1(SoulGL2 gl, Shader shader, String name, float x) {
        gl.glUniform1f(shader.getUniformLocation(gl, name), x);
    }

    public static void setUniformVec2(SoulGL2 gl, Shader shader, String name, float x, float y) {
        gl.glUniform2f(shader.getUniformLocation(gl, name), x, y);
    }

    public static void setUniformVec4(SoulGL2 gl, Shader shader, String name, float x, float y, float z, float w) {
        gl.glUniform4f(shader.getUniformLocation(gl, name), x, y, z, w);
    }
}
