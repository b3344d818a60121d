/*
 * Records SoulGL2 calls for tests through a dynamic proxy. Each call on gl appends its name to
 * methods and a copy of its arguments to arguments, as parallel lists, and a few queries get
 * canned answers. calls filters that log by name and clear empties it. startEngine loads assets
 * from the source tree and gives the engine a texture manager that does nothing, so shader setup
 * runs against the recorder.
 */
package gles;

import gles.shaders.DefaultShaders;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import zenbenix.managers.AssetException;
import zenbenix.managers.AssetManager;
import zenbenix.managers.TextureManager;

/**
 * A SoulGL2 that records every call. Uniform and attribute locations are indexes into names;
 * compile and link report status.
 */
public class RecordingGL {
    public final List<String> methods = new ArrayList<>();
    public final List<Object[]> arguments = new ArrayList<>();
    public final List<String> names = new ArrayList<>();
    /**
     * The proxy writes this into glGetShaderiv and glGetProgramiv results; tests set it to 0 to
     * report GL_FALSE.
     */
    public int status = 1;
    /**
     * Shared by shaders and programs, and pre-incremented, so the first ID is 1 and 0, GL's
     * failure value, is never handed out.
     */
    private int ids;

    public final SoulGL2 gl = (SoulGL2) Proxy.newProxyInstance(SoulGL2.class.getClassLoader(), new Class<?>[]{SoulGL2.class}, (proxy, method, args) -> {
        // args is null for methods without parameters; cloning keeps later changes to the caller's
        // array out of the log.
        Object[] copy = args == null ? new Object[0] : args.clone();
        for (int i = 0; i < copy.length; i++) {
            // Float arrays are copied deeply because a caller may reuse one matrix array, and the
            // log must keep each call's values.
            if (copy[i] instanceof float[]) copy[i] = ((float[]) copy[i]).clone();
        }
        methods.add(method.getName());
        arguments.add(copy);
        switch (method.getName()) {
            case "glGetAttribLocation":
            case "glGetUniformLocation":
                names.add((String) args[1]);
                // The location is the name's index: the first lookup gets 0, the next 1, and a
                // repeated name gets a new index.
                return names.size() - 1;
            case "glGetShaderiv":
            case "glGetProgramiv":
                ((int[]) args[2])[0] = status;
                return null;
            case "glGetShaderInfoLog":
            case "glGetProgramInfoLog":
                return "error log";
            case "glCreateShader":
            case "glCreateProgram":
                return ++ids;
            default:
                return null;
        }
    });

    /**
     * Forgets the calls recorded so far.
     */
    public void clear() {
        // names is kept, so locations handed out before clear still map to their names.
        methods.clear();
        arguments.clear();
    }

    /**
     * The arguments of every call to the method, in call order.
     */
    public List<Object[]> calls(String method) {
        List<Object[]> found = new ArrayList<>();
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).equals(method)) found.add(arguments.get(i));
        }
        return found;
    }

    /**
     * An engine on an 800x480 surface with the default shaders built from src/main/assets.
     */
    public GraphicsEngine startEngine() {
        AssetManager.setInstance(new AssetManager() {
            @Override
            protected InputStream getInternal(String asset) {
                try {
                    return new FileInputStream("src/main/assets/" + asset);
                } catch (FileNotFoundException e) {
                    throw new AssetException(asset, e);
                }
            }
        });
        GraphicsEngine engine = new GraphicsEngine(new TextureManager() {
            protected void internalLoadTexture(SoulGL2 gl, String fileName, TextureID textureID) {}
            protected void internalBindTexture(SoulGL2 gl, TextureID texture) {}
            protected void internalShutdown(SoulGL2 gl) {}
            protected void internalClear() {}
        });
        // The surface size is set before the shaders are created.
        engine.changeSurfaceSize(gl, 800, 480);
        DefaultShaders.createDefaultShaders(engine);
        return engine;
    }
}
