/*
 * Counts frames and texture switches, and once at least a second has passed turns them into
 * averages, rebuilds the on-screen text and arms a single console print. updatePerformanceMeters
 * must run every frame for the numbers to hold; draw shows the text from the last closed window,
 * and printFPS prints each window at most once.
 */
package gles.renderer;

import gles.Color;
import gles.GraphicsEngine;
import gles.GraphicsEngineInterface;
import gles.text.Font;

import zenbenix.util.StaticString;

/**
 * Measures frames per second and texture switches per frame over one-second windows.
 */
public strictfp class DebugRenderer {
    private static final long WINDOW_NANOS = 1000000000L;
    private static final float LINE_HEIGHT = 0.08f;

    private final GraphicsEngineInterface graphicsEngine;
    private final StaticString text = new StaticString(48);
    private long windowStart = System.nanoTime();
    private int frames;
    private int textureSwitches;
    private float fps;
    private float textureSwitchesPerFrame;
    /**
     * Starts true so nothing is printed before the first window closes.
     */
    private boolean printed = true;

    public DebugRenderer(GraphicsEngineInterface graphicsEngine) {
        this.graphicsEngine = graphicsEngine;
    }

    /**
     * Call once per frame.
     */
    public void updatePerformanceMeters() {
        frames++;
        textureSwitches += graphicsEngine.getTextureManager().readTextureSwitchCounter();
        long now = System.nanoTime();
        if (now - windowStart >= WINDOW_NANOS) {
            // Divides by the real elapsed time, not one second: 90 frames over 1.5e9 ns gives 60
            // FPS.
            fps = frames * 1e9f / (now - windowStart);
            // frames is at least 1 here because it was incremented above, so this never divides by
            // zero.
            textureSwitchesPerFrame = textureSwitches * 1f / frames;
            frames = 0;
            textureSwitches = 0;
            windowStart = now;
            printed = false;

            text.clear();
            text.append("FPS ");
            text.append(fps, 1);
            text.append(" TEX ");
            text.append(textureSwitchesPerFrame, 1);
        }
    }

    /**
     * Draws the meters in the top left corner.
     */
    public void draw(GraphicsEngine graphicsEngine) {
        // The top of menu space is 1/aspect; with aspect 2 that is 0.5, and the line's middle sits
        // half a line lower, at 0.46.
        float top = 1 / graphicsEngine.getAspectRatio();
        graphicsEngine.getTextRenderer().drawText(text, -1, top - LINE_HEIGHT / 2, LINE_HEIGHT, Color.WHITE, TextRenderer.Align.ALIGN_LEFT, Font.CONSOLA_MONO);
    }

    /**
     * Prints the meters once per window.
     */
    public void printFPS() {
        if (!printed) {
            printed = true;
            System.out.println("FPS: " + fps + ", texture switches per frame: " + textureSwitchesPerFrame);
        }
    }
}
