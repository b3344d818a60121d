/*
 * Draws a world object's shape with a given texture and atlas limits, fading its alpha linearly
 * from one to zero over a fixed lifetime. Update counts the remaining lifetime down, and draw
 * turns the ratio of remaining to full lifetime into the colour's alpha. The visual reports itself
 * ready for removal once that time is spent or the object is removed. resetTimeToLive restarts the
 * countdown at full opacity.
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
import zenbenix.math.polygon.PolygonTesselator;

/**
 * Represents a fading-out visual that is basically
 * like {@link zenrelio.game.graphics.visualobjects.BoxVisual},
 * except it fades away as the time goes on.
 */
public strictfp class FadingVisual implements VisualObject
{
	private final WorldObject object;

	private final Color       color                   = new Color(
			1.0f,
			1.0f,
			1.0f,
			1.0f);

	private final float       maxTimeToLive;
	/**
	 * Remaining lifetime, in the same unit as the dt passed to update; it can go below zero before
	 * the visual is removed.
	 */
	private float             timeToLive;
	private final Mesh        mesh;
	private final Matrix4     modelMatrix             = new Matrix4();
	private final Matrix4     modelViewProjectionMatrix =
		new Matrix4();
	private final TextureID   textureID;

	public FadingVisual(
			WorldObject object,
			float time,
			TextureID textureID,
			Vec4 uvLimits)
	{
		this.object = object;
		this.timeToLive = time;
		this.maxTimeToLive = time;

		final Vec4 limits =
			TextureAtlasManager.getSingleton().
			getTextureCoordinateLimits(
					textureID,
					uvLimits);

		final PolygonTesselator tesselator =
			new PolygonTesselator(
					limits);

		mesh = tesselator.tesselate(
				object.getShape());

		this.textureID = textureID;

	}

	public void update(float dt)
	{
		timeToLive -= dt;
	}

	public VisualType getType()
	{
		return VisualType.WORLD_OBJECT;
	}

	public boolean isMarkedForRemoval()
	{
		// The test is strict, so at exactly zero the visual is still kept and drawn with alpha 0.
		return object.isMarkedForRemoval() || timeToLive < 0.0f;
	}

	public void draw(
			GraphicsEngine graphicsEngine,
			CameraMatrices cameraMatrices)
	{
		final DrawableRenderer r =
			graphicsEngine.getDrawableRenderer();

		modelMatrix.makeTranslationMatrix(
				object.getMotionProperty().getPosition().x,
				object.getMotionProperty().getPosition().y,
				0.0f);

		modelMatrix.rotate(object.getMotionProperty().getAngle() * 180.0f / 3.14159f, 0, 0, 1);

		// With a lifetime of 2, after 0.5 seconds of updates the alpha is 1.5 / 2 = 0.75.
		color.a = timeToLive / maxTimeToLive;

		modelViewProjectionMatrix.storeMultiplication(
				cameraMatrices.getViewProjectionMatrix(),
				modelMatrix);

		graphicsEngine.bindSubTexture(textureID);
		r.startDrawingDrawable(modelViewProjectionMatrix, color);
		r.draw(mesh);
		r.stopDrawingDrawable();
	}

	/**
	 * Reset time to live, thus extending the time of this visual.
	 */
	public void resetTimeToLive()
	{
		// Restores full opacity from the next draw, though an object already marked for removal
		// still reports removal.
		timeToLive = maxTimeToLive;
	}
}
