/*
 * Draws a world object with a polygon and texture supplied by the caller. The mesh is tessellated
 * once in the constructor, using atlas limits built from separate horizontal and vertical repeat
 * counts. Each draw places the mesh at the host's position and angle, combines that with the
 * camera's view-projection matrix and renders it in white. Removal follows the host's flag.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenbenix.game.objects.WorldObject;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.Polygon;
import zenbenix.math.polygon.PolygonTesselator;

public strictfp class CircleVisual implements VisualObject
{
	private final WorldObject host;

	private final Matrix4     modelMatrix             = new Matrix4();
	private final Matrix4     modelViewProjectionMatrix =
		new Matrix4();

	private final Mesh mesh;
	private final TextureID textureID;

	public CircleVisual(
			WorldObject host,
			Polygon polygon,
			TextureID textureID,
			float xrepeat,
			float yrepeat)
	{
		this.host = host;

		// The last two components are the reciprocals of the repeat counts, so xrepeat 4 and
		// yrepeat 2 give 0.25 and 0.5.
		final Vec4 uvLimits = new Vec4(
				0.5f,
				0.5f,
				1.0f / xrepeat,
				1.0f / yrepeat);

		final Vec4 limits =
			TextureAtlasManager.getSingleton().
			getTextureCoordinateLimits(
					textureID,
					uvLimits);

		final PolygonTesselator tesselator =
			new PolygonTesselator(
					limits);

		// The host's own shape is not used here; only the given polygon defines the mesh.
		mesh = tesselator.tesselate(polygon);

		this.textureID = textureID;
	}

	public void update(float dt)
	{
	}

	public VisualType getType()
	{
		return VisualType.WORLD_OBJECT;
	}

	public boolean isMarkedForRemoval()
	{
		return host.isMarkedForRemoval();
	}

	public void draw(
			GraphicsEngine ge,
			CameraMatrices matrices)
	{
		final DrawableRenderer r = ge.getDrawableRenderer();

		modelMatrix.makeTranslationMatrix(
				host.getMotionProperty().getPosition().x,
				host.getMotionProperty().getPosition().y,
				0.0f);

		modelMatrix.rotate(host.getMotionProperty().getAngle() *
				180.0f / 3.14159f, 0, 0, 1);

		// The product is view-projection times model, so vertices go from the mesh's local space
		// to world space and then through the camera.
		modelViewProjectionMatrix.storeMultiplication(
				matrices.getViewProjectionMatrix(),
				modelMatrix);

		// The texture is bound before startDrawingDrawable, in the same start, draw, stop order
		// that every visual here uses.
		ge.bindSubTexture(textureID);
		r.startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
		r.draw(mesh);
		r.stopDrawingDrawable();
	}
}
