/*
 * Draws a prebuilt mesh with one sub-texture at its host object's current position and angle,
 * stretched by fixed width and height factors, and goes away when the host is marked for removal.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.matrix.Matrix4;

public strictfp class MeshObjectVisual implements VisualObject {
    private final Matrix4 modelMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();

    private final WorldObject host;
    private final Mesh mesh;
    private final TextureID textureID;
    /**
     * Scale factors applied to the mesh on x and y; the z scale stays at 1.
     */
    private final float width;
    private final float height;

    public MeshObjectVisual(final WorldObject host, Mesh mesh, TextureID textureID, float xSize, float ySize) {
        this.host = host;
        this.mesh = mesh;
        this.width = xSize;
        this.height = ySize;
        this.textureID = textureID;
    }

    /**
     * Holds no per-frame state, since draw reads position and angle from the host each time.
     */
    @Override
    public void update(float dt) {
    }

    @Override
    public VisualType getType() {
        return VisualType.WORLD_OBJECT;
    }

    @Override
    public boolean isMarkedForRemoval() {
        return host.isMarkedForRemoval();
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

        modelMatrix.makeTranslationMatrix(host.getMotionProperty().getPosition().x, host.getMotionProperty().getPosition().y, 0f);
        // The host's angle is converted from radians to degrees with 180 / 3.14159 before rotating
        // about the z axis.
        modelMatrix.rotate(host.getMotionProperty().getAngle() * 180f / 3.14159f, 0.0f, 0.0f, 1.0f);
        modelMatrix.scale(width, height, 1f);
        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);
        graphicsEngine.bindSubTexture(textureID);
        drawableRenderer.startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
        drawableRenderer.draw(mesh);
        drawableRenderer.stopDrawingDrawable();
    }

}
