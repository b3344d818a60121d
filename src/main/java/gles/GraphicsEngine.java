/*
 * Owns the texture and shader managers, the camera matrices and the renderers, and is the shared
 * hub each renderer receives at construction. Surface calls drive it: createSurface sets fixed GL
 * state and then loads default shaders and textures, changeSurfaceSize resets the viewport, and
 * startNewFrame clears and sets blending. Each of these stores the GL handle it is given, and
 * later texture binds and shader starts reuse that handle.
 */
package gles;

import gles.renderer.BackgroundRenderer;
import gles.renderer.DebugRenderer;
import gles.renderer.DrawableRenderer;
import gles.renderer.PrimitiveRenderer;
import gles.renderer.StaticDrawableRenderer;
import gles.renderer.TextRenderer;
import gles.shaders.DefaultShaders;
import gles.shaders.Shader;
import gles.shaders.ShaderID;

import zenbenix.managers.ShaderManager;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.managers.TextureManager;
import zenbenix.util.SoulProfiler;

public strictfp class GraphicsEngine implements GraphicsEngineInterface {

    /**
     * Null until createSurface, changeSurfaceSize or startNewFrame supplies it, and replaced on
     * every such call.
     */
    private SoulGL2 gl;
    private int height;
    private int width;

    private final TextureManager textureManager;
    private final PrimitiveRenderer primitiveRenderer;
    private final DrawableRenderer drawableRenderer;
    private final DebugRenderer debugRenderer;
    private final StaticDrawableRenderer staticDrawableRenderer;
    private final BackgroundRenderer backgroundRenderer;
    private final TextRenderer textRenderer;
    private final ShaderManager shaderManager;
    private final CameraMatrices cameraMatrices;

    /**
     * The renderers get this engine before shaderManager and cameraMatrices are assigned, so
     * inside their constructors those getters still return null.
     */
    public GraphicsEngine(TextureManager textureManager) {
        this.textureManager = textureManager;
        primitiveRenderer = new PrimitiveRenderer(this);
        drawableRenderer = new DrawableRenderer(this);
        debugRenderer = new DebugRenderer(this);
        staticDrawableRenderer = new StaticDrawableRenderer(this);
        backgroundRenderer = new BackgroundRenderer(this);
        textRenderer = new TextRenderer(this);

        shaderManager = new ShaderManager();
        cameraMatrices = new CameraMatrices();
    }

    @Override
    public SoulGL2 getGL() {
        return gl;
    }

    public PrimitiveRenderer getPrimitiveRenderer() {
        return primitiveRenderer;
    }

    @Override
    public TextureManager getTextureManager() {
        return textureManager;
    }

    public DrawableRenderer getDrawableRenderer() {
        return drawableRenderer;
    }

    public BackgroundRenderer getBackgroundRenderer() {
        return backgroundRenderer;
    }

    public DebugRenderer getDebugRenderer() {
        return debugRenderer;
    }

    public TextRenderer getTextRenderer() {
        return textRenderer;
    }

    public StaticDrawableRenderer getStaticDrawableRenderer() {
        return staticDrawableRenderer;
    }

    @Override
    public ShaderManager getShaderManager() {
        return shaderManager;
    }

    public CameraMatrices getCameraMatrices() {
        return cameraMatrices;
    }

    public void changeSurfaceSize(SoulGL2 gl, int width, int height) {
        this.gl = gl;
        this.width = width;
        this.height = height;

        // The viewport always covers the whole surface from the origin, and only the primitive
        // renderer is told of the new size.
        gl.glViewport(0, 0, width, height);
        primitiveRenderer.onSurfaceChanged(width, height);
    }

    @Override
    public float getAspectRatio() {
        // Width over height as a float, e.g. 1920 by 1080 gives about 1.778; a zero height yields
        // Infinity, or NaN when the width is also zero.
        return ((width * 1.0f) / (height * 1.0f));
    }

    public void createSurface(SoulGL2 gl) {
        this.gl = gl;

        // Face culling, a transparent black clear color, a depth clear value of 1 and GL_LESS are
        // set once here, not per frame.
        gl.glEnable(SoulGL2.GL_CULL_FACE);
        gl.glClearColor(0, 0, 0, 0);
        gl.glClearDepthf(1.f);
        gl.glDepthFunc(SoulGL2.GL_LESS);

        // Shaders are created before textures are loaded, and the profiler times each step under
        // its own label.
        SoulProfiler.begin("createDefaultShaders");
        DefaultShaders.createDefaultShaders(this);
        SoulProfiler.end("createDefaultShaders");

        SoulProfiler.begin("createDefaultTextures");
        DefaultTextureLoader.loadDefaultTextures(this);
        SoulProfiler.end("createDefaultTextures");
    }

    public void startNewFrame(SoulGL2 gl) {
        this.gl = gl;

        gl.glClear(SoulGL2.GL_COLOR_BUFFER_BIT | SoulGL2.GL_DEPTH_BUFFER_BIT);
        // Each frame starts with depth testing off and standard alpha blending, so draw order
        // decides overlap; a source at alpha 0.25 contributes 25 percent, laid over 75 percent of
        // what is already there.
        gl.glDisable(SoulGL2.GL_DEPTH_TEST);
        gl.glEnable(SoulGL2.GL_BLEND);
        gl.glBlendFunc(SoulGL2.GL_SRC_ALPHA, SoulGL2.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void bindTexture(TextureID textureID) {
        textureManager.bindTexture(getGL(), textureID);
    }

    @Override
    public void bindSubTexture(TextureID subTextureID) {
        // Maps an atlas sub-texture ID to the real texture that holds it, then binds that texture.
        TextureAtlasManager textureAtlasManager = TextureAtlasManager.getSingleton();
        TextureID textureID = textureAtlasManager.getRealTextureID(subTextureID);
        bindTexture(textureID);
    }

    @Override
    public Shader startProgram(ShaderID shaderID) {
        return shaderManager.startProgram(gl, shaderID);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
