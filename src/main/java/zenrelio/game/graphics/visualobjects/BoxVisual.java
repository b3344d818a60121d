/*
 * Draws a box-shaped world object as a textured mesh that follows the object's current position
 * and angle. The constructor picks one of two atlas textures from the durability, asks the texture
 * atlas for coordinate limits and tessellates the object's shape once. Each draw then rebuilds the
 * model-view-projection matrix from the object's motion property and the camera, and renders the
 * stored mesh. Removal follows the host object's flag, and update does nothing.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.game.objects.WorldObject;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;

/**
 * Represents the graphical layer of a box.
 */
public strictfp class BoxVisual implements VisualObject
{
	private final WorldObject object;
	private final TextureID   textureID;
	private final Mesh        mesh;
	private final Matrix4     modelMatrix             = new Matrix4();
	private final Matrix4     modelViewProjectionMatrix =
		new Matrix4();
	
	public BoxVisual(WorldObject object, int durability)
	{
		this.object = object;

		// Any durability above zero gets the strong texture; zero or a negative value gets the
		// wooden one.
		if (durability > 0)
			textureID = NinroTextureID.Objects.STRONG_BOX;
		else
			textureID = NinroTextureID.Objects.WOODEN_BOX;

		// With a repeat count of 2, the last two limit components are both 1 / 2 = 0.5.
		final float repeatCount = 2.0f;
		final Vec4 uvLimits = new Vec4(
				0.5f,
				0.5f,
				1.0f / repeatCount,
				1.0f / repeatCount);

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
		return object.isMarkedForRemoval();
	}

	public void draw(
			GraphicsEngine graphicsEngine,
			CameraMatrices cameraMatrices)
	{
		final DrawableRenderer r =
			graphicsEngine.getDrawableRenderer();

		// Rotation is applied after the translation, so the mesh turns about the object's
		// position. The angle is converted from radians to degrees with 3.14159 for pi, so 1.5708
		// becomes about 90.
		modelMatrix.makeTranslationMatrix(
				object.getMotionProperty().getPosition().x,
				object.getMotionProperty().getPosition().y,
				0.0f);

		modelMatrix.rotate(object.getMotionProperty().getAngle() * 180.0f / 3.14159f, 0, 0, 1);

		modelViewProjectionMatrix.storeMultiplication(
				cameraMatrices.getViewProjectionMatrix(),
				modelMatrix);

		graphicsEngine.bindSubTexture(textureID);
		r.startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
		r.draw(mesh);
		r.stopDrawingDrawable();
	}
}
