package gles.shaders;

import gles.SoulGL2;

import java.util.HashMap;

/**
 * A linked program. Attribute and uniform locations are looked up once per name and cached; GL
 * reports -1 for names the compiler dropped as unused.
 */
public strictfp class Shader {
    private final int program;
    private final HashMap<String, Integer> attribLocations = new HashMap<>();
    private final HashMap<String, Integer> uniformLocations = new HashMap<>();

    public Shader(int program) {
        this.program = program;
    }

    public int getProgram() {
        return program;
    }

    public int getAttribLocation(SoulGL2 gl, String name) {
        Integer location = attribLocations.get(name);
        if (location == null) {
            location = gl.glGetAttribLocation(program, name);
            attribLocations.put(name, location);
        }
        return location;
    }

    public int getUniformLocation(SoulGL2 gl, String name) {
        Integer location = uniformLocations.get(name);
        if (location == null) {
            location = gl.glGetUniformLocation(program, name);
            uniformLocations.put(name, location);
        }
        return location;
    }
}
