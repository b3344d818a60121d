/*
 * Draws a door world object as a mesh tessellated once from its shape, always with the fixed
 * door-block atlas texture. The object passed in must be a Door, because its width and height set
 * the texture coordinate limits. Each draw places the mesh at the object's current position and
 * angle under the camera and renders it in white. Removal follows the object's flag.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import zenrelio.game.world.objects.special.Door;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.game.objects.WorldObject;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;

/**
 * Represents the graphical layer of a Door.
 */
public strictfp class DoorVisual implements VisualObject
{
	private final WorldObject object;
	private final Mesh        mesh;
	private final Matrix4     modelMatrix             = new Matrix4();
	private final Matrix4     modelViewProjectionMatrix =
		new Matrix4();

	public DoorVisual(WorldObject object)
	{
		this.object = object;

		// A WorldObject that is not a Door throws ClassCastException here.
		Door door = (Door) object;
		float width = door.getWidth();
		float height = door.getHeight();

		// The last two components are the reciprocals of the door's size, so a 1 by 3 door gives
		// 1.0 and about 0.333.
		final Vec4 uvLimits = new Vec4(
				0.5f,
				0.5f,
				1.0f / width,
				1.0f / height);

		final Vec4 limits =
			TextureAtlasManager.getSingleton().
			getTextureCoordinateLimits(
					NinroTextureID.Objects.DOOR_BLOCK,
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

	@Override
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

		modelMatrix.makeTranslationMatrix(
				object.getMotionProperty().getPosition().x,
				object.getMotionProperty().getPosition().y,
				0.0f);

		modelMatrix.rotate(object.getMotionProperty().getAngle() * 180.0f / 3.14159f, 0, 0, 1);

		modelViewProjectionMatrix.storeMultiplication(
				cameraMatrices.getViewProjectionMatrix(),
				modelMatrix);

		// The same texture id as in the constructor must be bound here, because no texture id is
		// kept in a field.
		graphicsEngine.bindSubTexture(NinroTextureID.Objects.DOOR_BLOCK);
		r.startDrawingDrawable(modelViewProjectionMatrix, Color.WHITE);
		r.draw(mesh);
		r.stopDrawingDrawable();
	}
}
