/*
 * Draws a textured rectangle centred on the component position, and fades it through the OPACITY
 * animated value. setTexture builds a 2-by-2 rectangle mesh that carries the texture's atlas
 * coordinates. draw positions and scales that mesh with a model matrix and hands it to the
 * drawable renderer. userTick rewrites the alpha of the drawn colour from the base colour on every
 * tick. Child calls pass straight up to the parent.
 */
package zenbenix.menusystem.common;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.NoInputHandler;

public strictfp class MenuImage extends CascadingComponent {
    private Mesh mesh;
    private TextureID textureID;

    private final InputHandler inputHandler = new NoInputHandler();

    /**
     * Reused by every draw call; its contents are overwritten each time.
     */
    private Matrix4 modelMatrix = new Matrix4();
    /**
     * color is the colour that gets drawn, and its alpha is rewritten each tick; baseColor keeps
     * the alpha passed to the constructor.
     */
    private final Color color;
    private final Color baseColor;

    /**
     * Creates a menu image. The float position parameters X and Y are
     * coordinates of the image center.
     */
    public MenuImage(MenuComponent parent, float x, float y, float width, float height, Color color, TextureID image) {
        super(parent);
        setTexture(image);
        this.color = new Color(color);
        this.baseColor = new Color(color);
        setTargetPosition(x, y);

        setTargetDimensions(width,height);
        // Starts at opacity 1, so the first tick leaves the given alpha unchanged.
        this.getAnimatedValues().setValue("OPACITY", 1.0f);
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String name, String param) {
        getParent().childComponentCall(name, param);

    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        float x = getPosition().x;
        float y = getPosition().y;
        // Half extents are used because the mesh is 2 units across: a width of 0.4 scales it by
        // 0.2, so it spans 0.4.
        float width = getDimensions().x * 0.5f;
        float height = getDimensions().y * 0.5f;

        float ar = graphicsEngine.getAspectRatio();

        // The y position and the height are multiplied by the engine aspect ratio. With y 0.1,
        // height 0.2 and ratio 1.5, the matrix translates to y 0.15 and scales y by 0.15.
        modelMatrix.makeTranslationMatrix(x, y * ar, 0);
        modelMatrix.scale(width, height * ar, 1.0f);

        graphicsEngine.bindSubTexture(textureID);

        DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();
        drawableRenderer.startDrawingDrawable(modelMatrix, color);
        drawableRenderer.draw(mesh);
        drawableRenderer.stopDrawingDrawable();
    }

    @Override
    public void userTick(float dt) {
        float alpha = this.getAnimatedValues().getAnimatedValue("OPACITY");
        // With base alpha 0.8 and OPACITY 0.5 the drawn alpha is 0.4. The base is read each time,
        // so the fade never compounds.
        color.a = baseColor.a * alpha;
    }

    public void setTexture(TextureID textureID) {
        this.textureID = textureID;
        Vec4 textureLimits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(textureID);

        // A new mesh is built on each call, so changing the texture replaces the geometry instead
        // of editing it.
        mesh = new PolygonTesselator(textureLimits).tesselate(Shape.makeRectangle(2, 2));
        mesh.applyTextureAtlasCoordinates(textureLimits);
    }
}
