/*
 * Declares the GL calls the renderers make, so drawing code talks to the instance returned by
 * getGL() and not to static GL functions. The constants are the enum and bitfield values these
 * methods take: clear bits go to glClear, primitive modes to the draw calls, blend factors to
 * glBlendFunc and buffer targets to glBindBuffer. glDrawElements and glVertexAttribPointer each
 * come in two overloads, one taking an int offset and one taking a client-side Buffer, which GL
 * reads from its current position.
 */
package gles;

import java.nio.Buffer;

/**
 * The OpenGL ES 2.0 calls the engine makes, as instance methods so the GL can be swapped out.
 * Names, arguments and constant values are those of android.opengl.GLES20.
 */
public interface SoulGL2 {
    /**
     * The two clear masks are single bits, so glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT)
     * clears colour and depth in one call.
     */
    int GL_DEPTH_BUFFER_BIT = 256;
    int GL_COLOR_BUFFER_BIT = 16384;
    /**
     * The shared square is four vertices drawn as GL_TRIANGLE_STRIP, the circle buffer is laid out
     * as a fan of centre plus rim, and meshes use GL_TRIANGLES with three indices per triangle.
     */
    int GL_TRIANGLES = 4;
    int GL_TRIANGLE_STRIP = 5;
    int GL_TRIANGLE_FAN = 6;
    /**
     * As a depth function a fragment passes only when its depth is strictly smaller than the
     * stored one, so equal depths keep what was drawn first.
     */
    int GL_LESS = 513;
    /**
     * glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA) gives src*a + dst*(1-a); with alpha 0.25
     * three quarters of the earlier colour remains.
     */
    int GL_SRC_ALPHA = 770;
    int GL_ONE_MINUS_SRC_ALPHA = 771;
    int GL_CULL_FACE = 2884;
    int GL_DEPTH_TEST = 2929;
    int GL_BLEND = 3042;
    /**
     * Index type matching ShortBuffer, which limits mesh indices to 0..65535 vertices.
     */
    int GL_UNSIGNED_SHORT = 5123;
    int GL_FLOAT = 5126;
    int GL_ARRAY_BUFFER = 34962;
    int GL_ELEMENT_ARRAY_BUFFER = 34963;
    int GL_STATIC_DRAW = 35044;
    int GL_FRAGMENT_SHADER = 35632;
    int GL_VERTEX_SHADER = 35633;
    int GL_COMPILE_STATUS = 35713;
    int GL_LINK_STATUS = 35714;

    void glAttachShader(int program, int shader);

    void glBindBuffer(int target, int buffer);

    void glBindTexture(int target, int texture);

    void glBlendFunc(int sfactor, int dfactor);

    void glBufferData(int target, int size, Buffer data, int usage);

    void glClear(int mask);

    void glClearColor(float red, float green, float blue, float alpha);

    void glClearDepthf(float depth);

    void glCompileShader(int shader);

    int glCreateProgram();

    int glCreateShader(int type);

    void glDeleteBuffers(int n, int[] buffers, int offset);

    void glDeleteProgram(int program);

    void glDeleteShader(int shader);

    void glDeleteTextures(int n, int[] textures, int offset);

    void glDepthFunc(int func);

    void glDisable(int cap);

    void glDisableVertexAttribArray(int index);

    void glDrawArrays(int mode, int first, int count);

    /**
     * The int overload is a byte offset into the buffer bound to GL_ELEMENT_ARRAY_BUFFER; the
     * Buffer overload below reads indices from client memory, as DrawableRenderer does.
     */
    void glDrawElements(int mode, int count, int type, int offset);

    void glDrawElements(int mode, int count, int type, Buffer indices);

    void glEnable(int cap);

    void glEnableVertexAttribArray(int index);

    void glGenBuffers(int n, int[] buffers, int offset);

    void glGenTextures(int n, int[] textures, int offset);

    int glGetAttribLocation(int program, String name);

    String glGetProgramInfoLog(int program);

    void glGetProgramiv(int program, int pname, int[] params, int offset);

    String glGetShaderInfoLog(int shader);

    void glGetShaderiv(int shader, int pname, int[] params, int offset);

    int glGetUniformLocation(int program, String name);

    void glLinkProgram(int program);

    void glShaderSource(int shader, String string);

    void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels);

    void glTexParameterf(int target, int pname, float param);

    void glTexParameteri(int target, int pname, int param);

    void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, Buffer pixels);

    void glUniform1f(int location, float x);

    void glUniform2f(int location, float x, float y);

    void glUniform4f(int location, float x, float y, float z, float w);

    /**
     * With count 1 and transpose false, 16 floats are read from value starting at offset, in
     * column order.
     */
    void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset);

    void glUseProgram(int program);

    /**
     * Stride 0 means the values are tightly packed, so size alone sets how many floats make one
     * vertex.
     */
    void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, int offset);

    void glVertexAttribPointer(int indx, int size, int type, boolean normalized, int stride, Buffer ptr);

    void glViewport(int x, int y, int width, int height);
}
