/*
 * Gives each new TextureID a distinct number from a shared static counter, while the copy
 * constructor and setValue reuse another ID's number.
 */
package gles;

public class TextureID {
    /**
     * Declared before the constants, so it is 0 when they initialize: EMPTY gets 0, DEFAULT 1,
     * FONT_CONSOLA_MONO 2 and FONT_LENKA 3.
     */
    private static Integer value = 0;

    public static final TextureID EMPTY = new TextureID();
    public static final TextureID DEFAULT = new TextureID();
    public static final TextureID FONT_CONSOLA_MONO = new TextureID();
    public static final TextureID FONT_LENKA = new TextureID();

    private Integer myValue;

    public TextureID() {
        myValue = value++;
    }

    public strictfp Integer getValue() {
        return myValue;
    }

    public TextureID(TextureID realTexture) {
        myValue = realTexture.getValue();
    }

    public strictfp void setValue(TextureID realTexture) {
        myValue = realTexture.getValue();
    }
}
