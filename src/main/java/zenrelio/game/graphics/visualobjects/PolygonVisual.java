/*
 * Draws a world object's own shape as a textured mesh at the object's current position and angle,
 * and goes away when the object is marked for removal. The mesh is tesselated once in the
 * constructor, so later changes to the object's shape are not shown.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;

public strictfp class PolygonVisual implements VisualObject {
    private final Matrix4 modelMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();

    private final WorldObject object;
    private final Mesh mesh;
    private final TextureID textureID;

    public PolygonVisual(final WorldObject object, TextureID textureID) {
        this.object = object;
        this.textureID = textureID;
        PolygonTesselator tesselator = new PolygonTesselator();
        // Tesselated without texture coordinate limits, and paired in draw with bindTexture rather
        // than bindSubTexture.
        this.mesh = tesselator.tesselate(object.getShape());
    }

    @Override
    public void update(float dt) {

    }

    @Override
    public VisualType getType() {
        return VisualType.WORLD_OBJECT;
    }

    @Override
    public boolean isMarkedForRemoval() {
        return object.isMarkedForRemoval();
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

        modelMatrix.makeTranslationMatrix(object.getMotionProperty().getPosition().x, object.getMotionProperty().getPosition().y, 0f);
        // The angle goes from radians to degrees; no scale is applied, so the mesh keeps the
        // shape's own size.
        modelMatrix.rotate(object.getMotionProperty().getAngle() * 180f / 3.14159f, 0.0f, 0.0f, 1.0f);
        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);
        drawableRenderer.startDrawingDrawable(modelViewProjectionMatrix);

        graphicsEngine.bindTexture(textureID);
        drawableRenderer.draw(mesh);
        drawableRenderer.stopDrawingDrawable();
    }

}
