package zenbenix.managers;

import gles.SoulGL2;
import gles.shaders.Shader;
import gles.shaders.ShaderException;
import gles.shaders.ShaderID;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Builds programs from GLSL files under the shaders/ asset folder and switches between them,
 * skipping glUseProgram when the program is already current.
 */
public strictfp class ShaderManager {
    private static final String SHADER_FOLDER = "shaders/";

    private final HashMap<ShaderID, Shader> programs = new HashMap<>();
    private final int[] status = new int[1];
    private Shader currentProgram;

    /**
     * Compiles and links the two files into the program for shaderID.
     *
     * @throws ShaderException with GL's info log if a file does not compile or the program does
     *                         not link.
     */
    public void createProgram(SoulGL2 gl, ShaderID shaderID, String vertexFile, String fragmentFile) {
        int vertexShader = compile(gl, SoulGL2.GL_VERTEX_SHADER, vertexFile);
        int fragmentShader = compile(gl, SoulGL2.GL_FRAGMENT_SHADER, fragmentFile);
        int program = gl.glCreateProgram();
        gl.glAttachShader(program, vertexShader);
        gl.glAttachShader(program, fragmentShader);
        gl.glLinkProgram(program);
        // The attached shaders are freed together with the program.
        gl.glDeleteShader(vertexShader);
        gl.glDeleteShader(fragmentShader);
        gl.glGetProgramiv(program, SoulGL2.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            String log = gl.glGetProgramInfoLog(program);
            gl.glDeleteProgram(program);
            throw new ShaderException("Could not link " + vertexFile + " with " + fragmentFile + ": " + log);
        }
        programs.put(shaderID, new Shader(program));
    }

    public Shader startProgram(SoulGL2 gl, ShaderID shaderID) {
        Shader shader = programs.get(shaderID);
        if (shader != currentProgram) {
            gl.glUseProgram(shader.getProgram());
            currentProgram = shader;
        }
        return shader;
    }

    /**
     * Forgets every program without touching GL, for when the GL context was lost.
     */
    public void clear() {
        programs.clear();
        currentProgram = null;
    }

    private int compile(SoulGL2 gl, int type, String file) {
        int shader = gl.glCreateShader(type);
        gl.glShaderSource(shader, readSource(file));
        gl.glCompileShader(shader);
        gl.glGetShaderiv(shader, SoulGL2.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = gl.glGetShaderInfoLog(shader);
            gl.glDeleteShader(shader);
            throw new ShaderException("Could not compile " + file + ": " + log);
        }
        return shader;
    }

    private static String readSource(String file) {
        String path = SHADER_FOLDER + file;
        try (InputStream in = AssetManager.get(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new AssetException("Could not read asset: " + path, e);
        }
    }
}
