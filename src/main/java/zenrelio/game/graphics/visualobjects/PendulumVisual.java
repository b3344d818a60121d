/*
 * Draws a pendulum from three meshes built once in the constructor: a rope quad, a head using the
 * pendulum's own shape, and a small circle at the pivot. The constructor sizes texture coordinates
 * from the pendulum's head and rope radii. draw reads position, pivot and angle from the pendulum
 * every frame, so update has nothing to do. Removal follows the pendulum.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.GraphicsEngine;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenrelio.game.world.objects.special.Pendulum;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

public strictfp class PendulumVisual implements VisualObject {
    private final Matrix4 modelMatrix = new Matrix4();
    private final Matrix4 modelViewProjectionMatrix = new Matrix4();

    private final Pendulum pendulum;

    private final Mesh spikeballMesh;
    private final Mesh pivotMesh;
    private final Mesh ropeMesh;


    public PendulumVisual(Pendulum pendulum) {
        this.pendulum = pendulum;

        float radius = pendulum.getRopeRadius();
        float headRadius = pendulum.getHeadRadius();


        // Dividing by the head diameter, 2 * headRadius, fits one texture span to the head's width
        // and height, so headRadius must be non-zero.
        final Vec4 boxOffsetAspectRatio = new Vec4(0.5f, 0.5f, 1.0f / (2 * headRadius), 1.0f / (2 * headRadius));
        final Vec4 limits = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.PENDULUM_HEAD, boxOffsetAspectRatio);
        final PolygonTesselator tesselator = new PolygonTesselator(limits);
        // The same tesselator, with the head's coordinate limits, is reused for the pivot below.
        spikeballMesh = tesselator.tesselate(pendulum.getShape());


        // The pivot radius is 1.4 * 0.3 = 0.42 times the head radius, so a head radius of 1 gives
        // 0.42.
        pivotMesh = tesselator.tesselate(Shape.makeCircle(1.4f * headRadius * 0.3f, 7));

        float width = 0.3f;
        // The rope quad is 0.3 wide and as tall as the rope radius, with texture coordinates
        // scaled by the inverse of each side.
        float height = radius;
        final Vec4 boxOffsetAspectRatio2 = new Vec4(0.5f, 0.5f, 1.0f / width, 1.0f / (height));
        final Vec4 limits2 = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.Objects.PENDULUM_ROPE, boxOffsetAspectRatio2);

        final Polygon ropeShape = Shape.makeRectangle(width, height);
        final PolygonTesselator ropeTesselator = new PolygonTesselator(limits2);
        ropeMesh = ropeTesselator.tesselate(ropeShape);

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
        return pendulum.isMarkedForRemoval();
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        // The rope is issued first and the pivot last, after the head.
        drawRope(graphicsEngine, cameraMatrices);
        drawHead(graphicsEngine, cameraMatrices);
        drawPivot(graphicsEngine, cameraMatrices);
    }

    private void drawPivot(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();
        // The pivot is only translated: a circle looks the same at any angle, and its mesh is
        // already sized.
        final Vector2 pivotPoint = pendulum.getPivotPoint();

        modelMatrix.makeTranslationMatrix(pivotPoint.x, pivotPoint.y, 0f);
        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);

        graphicsEngine.bindSubTexture(NinroTextureID.Objects.PENDULUM_HEAD);
        drawableRenderer.startDrawingDrawable(modelViewProjectionMatrix);
        drawableRenderer.draw(pivotMesh);
        drawableRenderer.stopDrawingDrawable();
    }

    private void drawRope(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

        final Vector2 position = pendulum.getMotionProperty().getMotion().position;
        final Vector2 pivotPoint = pendulum.getPivotPoint();

        // The rope quad is centred halfway between pivot and head. With the pivot at (0, 0) and
        // the head at (0, -4), it sits at (0, -2).
        float x  = (position.x + pivotPoint.x) / 2.0f;
        float y = (position.y + pivotPoint.y) / 2.0f;
        // Converts the pendulum angle from radians to degrees for rotate.
        float angle = pendulum.getMotionProperty().getAngle() * 180f / 3.1415f;

        modelMatrix.makeTranslationMatrix(x, y, 0f);
        // The rope is rotated by the same angle as the head, so both turn together.
        modelMatrix.rotate(angle, 0.0f, 0.0f, 1.0f);

        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);

        graphicsEngine.bindSubTexture(NinroTextureID.Objects.PENDULUM_ROPE);
        drawableRenderer.startDrawingDrawable(modelViewProjectionMatrix);
        drawableRenderer.draw(ropeMesh);
        drawableRenderer.stopDrawingDrawable();
    }

    private void drawHead(GraphicsEngine graphicsEngine, final CameraMatrices cameraMatrices) {
        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

        final Vector2 position = pendulum.getMotionProperty().getMotion().position;
        float angle = pendulum.getMotionProperty().getAngle() * 180f / 3.1415f;

        // The head mesh comes from the pendulum's shape, so it needs no scale, only translation to
        // the head position and rotation by the pendulum angle.
        modelMatrix.makeTranslationMatrix(position.x, position.y, 0f);
        modelMatrix.rotate(angle, 0.0f, 0.0f, 1.0f);

        modelViewProjectionMatrix.storeMultiplication(cameraMatrices.getViewProjectionMatrix(), modelMatrix);

        graphicsEngine.bindSubTexture(NinroTextureID.Objects.PENDULUM_HEAD);
        drawableRenderer.startDrawingDrawable(modelViewProjectionMatrix);
        drawableRenderer.draw(spikeballMesh);
        drawableRenderer.stopDrawingDrawable();
    }

}
