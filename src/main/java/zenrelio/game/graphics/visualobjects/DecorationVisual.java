/*
 * Draws a flat textured rectangle placed in the level, either at a fixed point or glued to a host
 * object whose position vector it holds. setSize builds the rectangle's mesh from the width,
 * height and texture. Each frame, draw rewrites the mesh's four vertices according to the
 * behaviour type: swinging rotates the corners back and forth, pulsing scales them, and follow
 * turns the quad toward a target's position. Update advances the time value these behaviours read.
 * For hosted decorations, update also fades the colour's alpha in or out depending on whether the
 * host is enabled.
 */
package zenrelio.game.graphics.visualobjects;

import gles.CameraMatrices;
import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;

import java.nio.Buffer;

import zenrelio.game.world.triggers.EnablableObject;

import zenbenix.game.objects.WorldObject;
import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.easing.QuadraticInOut;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.physics.motion.MotionProperty;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;

/**
 * Simple decorations, things that are just in the environment.
 * Draws a simple rectangle mesh.
 */
public strictfp class DecorationVisual implements VisualObject
{
	/**
	 * These public ids are the values callers pass to the constructors or to setBehaviour; draw's
	 * switch has a case for each of them.
	 */
	public static final int
	BEHAVIOUR_TYPE_SWINGING  = 0,
	BEHAVIOUR_TYPE_PULSING   = 1,
	BEHAVIOUR_TYPE_FOLLOW    = 2;
	private static final int
	BEHAVIOUR_TYPE_SHAKE     = 3,
	BEHAVIOUR_TYPE_NONE      = 4;

	private float             width,
	height;
	private Mesh              mesh;
	private final Matrix4     modelMatrix             = new Matrix4();
	private final Matrix4     modelViewProjectionMatrix =
		new Matrix4();
	/**
	 * Holds four vertices of three floats each (x, y, z), written before any rotation in the order
	 * top-left, bottom-left, bottom-right, top-right.
	 */
	private float[]           posBuffer               = new float[12];
	private float             angle;
	private final Vector2     location;
	private TextureID         textureID;

	private int               behaviourType;
	/**
	 * Accumulated animation time: each update adds timeModifier times dt, and timerOffset is the
	 * phase already folded into it.
	 */
	private float             time                    = 0;
	private float             behaviourMagnitude;
	private float             timeModifier            = 1.0f;
	private float             timerOffset             = 0f;
	private final MotionProperty followTarget;
	private Color             color                   = new Color(Color.WHITE);
	private final Vector2     targetDelta             = new Vector2();
	private final WorldObject host;
	private final QuadraticInOut visibility           = new QuadraticInOut();

	public DecorationVisual(
			float x,
			float y,
			float width,
			float height,
			float angle,
			int behaviourType,
			float behaviourMagnitude,
			TextureID textureID,
			MotionProperty followTarget)
	{
		this.location = new Vector2(x, y);
		this.angle = angle;
		this.textureID = textureID;
		this.followTarget = followTarget;
		this.behaviourType = behaviourType;
		this.behaviourMagnitude = behaviourMagnitude;
		this.host = null;
		timeModifier = 1.0f;
		timerOffset = 0;

		setSize(
				width,
				height);
	}

	public DecorationVisual(
			WorldObject glue,
			float width,
			float height,
			float angle,
			int behaviourType,
			float speed,
			float phase,
			float behaviourMagnitude,
			TextureID textureID,
			MotionProperty followTarget)
	{
		// The location field holds the same Vector2 object that the host's motion property
		// returned, so changes to that object move the decoration, and setPosition writes into it.
		this.location = glue.getMotionProperty().getPosition();
		this.host = glue;
		this.angle = angle;
		this.textureID = textureID;
		this.followTarget = followTarget;
		this.behaviourType = behaviourType;
		this.behaviourMagnitude = behaviourMagnitude;
		this.timeModifier = speed;
		this.timerOffset = phase;
		time += phase;

		// Advances the fade easing by one full unit of time before the first update; the resulting
		// value is up to QuadraticInOut.
		visibility.tick(1.0f);
		setSize(
				width,
				height);
	}

	public void update(float dt)
	{
		time += timeModifier * dt;
		if (host != null)
		{
			// The host must also be an EnablableObject, otherwise this cast throws
			// ClassCastException on the first update.
			EnablableObject enablable = (EnablableObject) host;
			if (enablable.getEnablableProperty().isEnabled())
			{
				// The fade runs at 0.8 times real time in either direction.
				visibility.tick(dt * .8f);
			}
			else
			{
				visibility.tick(-dt * .8f);
			}
			// Decorations without a host never change their alpha here.
			color.a = visibility.getValue();
		}
	}

	@Override
	public VisualType getType()
	{
		return VisualType.DECORATION;
	}

	@Override
	public boolean isMarkedForRemoval()
	{
		return false;
	}

	@Override
	public void draw(
			GraphicsEngine graphicsEngine,
			CameraMatrices cameraMatrices)
	{
		// A nearly invisible decoration is skipped entirely, which also skips the per-frame vertex
		// rewrite below.
		if (color.a < 0.001f)
			return;

		final DrawableRenderer r = graphicsEngine.getDrawableRenderer();
		modelMatrix.makeTranslationMatrix(
				location.x,
				location.y,
				0.0f);

		modelMatrix.rotate(angle * 180.0f / 3.14159f, 0, 0, 1);

		modelViewProjectionMatrix.storeMultiplication(
				cameraMatrices.getViewProjectionMatrix(),
				modelMatrix);

		graphicsEngine.bindSubTexture(textureID);
		// Update the vertex positions according to the behaviour.
		switch (behaviourType)
		{
			// With NONE, the mesh keeps whatever vertices were last written, such as the plain
			// rectangle from setBehaviour or from tessellation.
			case BEHAVIOUR_TYPE_NONE:
				break;
			case BEHAVIOUR_TYPE_SWINGING:
				makeBuffersSwinging();
				break;
			case BEHAVIOUR_TYPE_PULSING:
				makeBuffersPulsing();
				break;
			case BEHAVIOUR_TYPE_FOLLOW:
				makeBuffersFollow();
				break;
		}
		// Draw.
		r.startDrawingDrawable(modelViewProjectionMatrix, color);
		r.draw(mesh);
		r.stopDrawingDrawable();
	}

	/**
	 * Writes the unanimated rectangle centred on the origin; for width 2 and height 1 the corners
	 * are (-1, 0.5), (-1, -0.5), (1, -0.5), (1, 0.5).
	 */
	private void makeBuffersNone()
	{
		final float halfWidth = 0.5f * width;
		final float halfHeight = 0.5f * height;

		posBuffer[0] = -halfWidth; posBuffer[1] = halfHeight; posBuffer[2] = 0;
		posBuffer[3] = -halfWidth; posBuffer[4] = -halfHeight; posBuffer[5] = 0;
		posBuffer[6] = halfWidth; posBuffer[7] = -halfHeight; posBuffer[8] = 0;
		posBuffer[9] = halfWidth; posBuffer[10] = halfHeight; posBuffer[11] = 0;

		((Buffer) mesh.getVertices()).rewind();
		// Rewinding before the put makes writing start at index 0, and rewinding again afterwards
		// lets readers start from the first vertex.
		mesh.getVertices().put(posBuffer);
		((Buffer) mesh.getVertices()).rewind();
	}

	/**
	 * Generates a quad oriented towards the follow target.
	 */
	private void makeBuffersFollow()
	{
		// This is the direction from the decoration to the target. The model matrix still applies
		// angle, so the final orientation is this direction combined with that rotation.
		targetDelta.x = followTarget.getPosition().x - location.x;
		targetDelta.y = followTarget.getPosition().y - location.y;
		targetDelta.normalizeApprox();

		// The width axis is the direction turned a quarter turn clockwise, (d.y, -d.x), and the
		// height axis is the direction itself. For a target straight up, d = (0, 1), so the
		// corners match makeBuffersNone exactly.
		final float halfWidthX = targetDelta.y * 0.5f * width;
		final float halfWidthY = -targetDelta.x * 0.5f * width;
		final float halfHeightX = (targetDelta.x) * 0.5f * height;
		final float halfHeightY = targetDelta.y * 0.5f * height;

		// Vertex 1
		posBuffer[0] = -halfWidthX + halfHeightX;
		posBuffer[1] = -halfWidthY + halfHeightY;
		posBuffer[2] = 0;

		// Vertex 2
		posBuffer[3] = -halfWidthX - halfHeightX;
		posBuffer[4] = -halfWidthY - halfHeightY;
		posBuffer[5] = 0;

		// Vertex 3
		posBuffer[6] = halfWidthX - halfHeightX;
		posBuffer[7] = halfWidthY - halfHeightY;
		posBuffer[8] = 0;

		// Vertex 4
		posBuffer[9] = halfWidthX + halfHeightX;
		posBuffer[10] = halfWidthY + halfHeightY;
		posBuffer[11] = 0;

		((Buffer) mesh.getVertices()).rewind();
		mesh.getVertices().put(posBuffer);
		((Buffer) mesh.getVertices()).rewind();
	}

	private void makeBuffersPulsing()
	{
		// The scale factor swings between 1 - magnitude and 1 + magnitude. With magnitude 0.1 at
		// time pi/2 it is 1.1, so a width of 2 spans -1.1 to 1.1.
		float pulsVal = 1.0f + (behaviourMagnitude * FastMath.sin(time));
		posBuffer[0] = -(0.5f * width) * pulsVal; posBuffer[1] = (0.5f * height) * pulsVal; posBuffer[2] = 0;
		posBuffer[3] = -(0.5f * width) * pulsVal; posBuffer[4] = -(0.5f * height) * pulsVal; posBuffer[5] = 0;
		posBuffer[6] = (0.5f * width) * pulsVal; posBuffer[7] = -(0.5f * height) * pulsVal; posBuffer[8] = 0;
		posBuffer[9] = (0.5f * width) * pulsVal; posBuffer[10] = (0.5f * height) * pulsVal; posBuffer[11] = 0;

		((Buffer) mesh.getVertices()).rewind();
		mesh.getVertices().put(posBuffer);
		((Buffer) mesh.getVertices()).rewind();
	}

	private void makeBuffersSwinging()
	{
		// The swing angle stays within plus or minus behaviourMagnitude radians. Each corner below
		// is the rectangle's corner rotated by that angle about the centre, so (-w/2, h/2) becomes
		// (-w/2 cos - h/2 sin, -w/2 sin + h/2 cos).
		float swingAngle = behaviourMagnitude * FastMath.sin(time);
		float sinAngle = FastMath.sin(swingAngle);
		float cosAngle = FastMath.cos(swingAngle);

		float halfWidth = -0.5f * width;
		float halfWidthXCos = (width * cosAngle) * 0.5f;
		float halfWidthXSin = (width * sinAngle) * 0.5f;
		float halfHeightYCos = height * cosAngle * 0.5f;
		float halfHeightYSin = height * sinAngle * 0.5f;

		float centerFixY = 0.0f;
		float centerFixX = 0.0f;

		// Vertex 1
		posBuffer[0] = -halfWidthXCos - halfHeightYSin + centerFixX;
		posBuffer[1] = -halfWidthXSin + halfHeightYCos + centerFixY;
		posBuffer[2] = 0;

		// Vertex 2
		posBuffer[3] = -halfWidthXCos - -halfHeightYSin + centerFixX;
		posBuffer[4] = -halfWidthXSin + -halfHeightYCos + centerFixY;
		posBuffer[5] = 0;

		// Vertex 3
		posBuffer[6] = halfWidthXCos - -halfHeightYSin + centerFixX;
		posBuffer[7] = -halfHeightYCos + halfWidthXSin + centerFixY;
		posBuffer[8] = 0;

		// Vertex 4
		posBuffer[9] = halfWidthXCos - halfHeightYSin + centerFixX;
		posBuffer[10] = halfWidthXSin + halfHeightYCos + centerFixY;
		posBuffer[11] = 0;

		((Buffer) mesh.getVertices()).rewind();
		mesh.getVertices().put(posBuffer);
		((Buffer) mesh.getVertices()).rewind();
	}

	public void setPosition(float x, float y)
	{
		location.x = x;
		location.y = y;
	}

	public void setAngle(float angle)
	{
		this.angle = angle;
	}

	/**
	 * Replaces the mesh rather than editing it, so animated vertex writes go to the new mesh from
	 * the next draw on. The last two limit components are 1/width and 1/height, such as 0.5 and
	 * 0.25 for a 2 by 4 decoration.
	 */
	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;

		final Vec4 uvLimits = new Vec4(
				0.5f,
				0.5f,
				1.0f / width,
				1.0f / height);

		final Vec4 limits =
			TextureAtlasManager.getSingleton().
			getTextureCoordinateLimits(
					textureID,
					uvLimits);

		final PolygonTesselator tesselator =
			new PolygonTesselator(
					limits);

		mesh = tesselator.tesselate(
				Shape.makeRectangle(
						width,
						height));
	}

	public void setTextureID(TextureID textureID)
	{
		// The atlas limits depend on the texture, so the mesh is rebuilt at the current size.
		this.textureID = textureID;

		setSize(
				width,
				height);
	}

	public void setBehaviour(
			float behaviour,
			float behaviourMagnitude,
			float phase,
			float speed)
	{
		// The float is truncated, so 1.9 selects pulsing (1).
		this.behaviourType = (int) behaviour;
		this.behaviourMagnitude = behaviourMagnitude;
		// Swaps the old phase for the new one while keeping elapsed time: time 5 with old phase 1
		// and new phase 2 becomes 6.
		time -= timerOffset;
		timerOffset = phase;
		time += timerOffset;
		timeModifier = speed;
		// Resets the vertices to the plain rectangle, so switching to a behaviour that writes
		// nothing does not keep an animated pose.
		makeBuffersNone();
	}
}
