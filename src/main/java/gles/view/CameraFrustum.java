/*
 * Camera that trails a Motion target with a velocity look-ahead and a speed-based depth, and keeps
 * a frustum shaped to the surface's aspect ratio. Each tick first refreshes the frustum and the
 * visible half-extents from the current z, then eases position and depth toward the target. The
 * half-extents therefore reflect the depth from before that tick's change. With no target, only
 * the frustum is updated.
 */
package gles.view;

import zenbenix.math.Frustum;
import zenbenix.math.physics.motion.Motion;

public strictfp class CameraFrustum extends Camera {

	private float halfHeight, halfWidth;
	private Motion followTarget = null;
	private final Frustum frustum;
	private CameraSurface cameraSurface;

	public CameraFrustum(final CameraSurface cameraSurface) {
		this.cameraSurface = cameraSurface;
		this.frustum = new Frustum();
		frustum.near = 5;
		frustum.far = 300;
		updateFrustum();
	}

	public Motion getTarget() {
		return followTarget;
	}

	public void tick(final float dt) {
		updateFrustum();
		if (followTarget != null) {
			// move a bit to direction based on objects velocity
			float x_modifier = followTarget.velocity.x * 1.2f;
			float y_modifier = followTarget.velocity.y * 1.2f;
			final float x_max_mod = 10;
			if (x_modifier > x_max_mod)
				x_modifier = x_max_mod;
			if (x_modifier < -x_max_mod)
				x_modifier = -x_max_mod;

			if (y_modifier > 7)
				y_modifier = 7;
			if (y_modifier < -7)
				y_modifier = -7;

			// target x and y

			final float x = followTarget.position.x + x_modifier;
			final float y = followTarget.position.y + y_modifier;

			// find vector towards target
			final float my_x = getX();
			final float my_y = getY();
			// Moves a fraction dt*5 of the remaining gap each tick; with dt 0.02 it closes 10% of
			// the distance, and with dt 0.2 it lands on the target point.
			final float dx = (x - my_x) * dt * 5;
			final float dy = (y - my_y) * dt * 5;

			// Set camera depth to adjust fast moving objects when visibility is
			// more important
			final float speed = followTarget.velocity.lengthApprox();
			// Example: speed 10 gives a target depth of 15 * 2 = 30, but the cap of 23 below keeps
			// the depth from going past 23.
			final float targetDepth = 15 * (1 + 0.1f * speed);
			final float my_z = getZ();
			setZ(Math.min(my_z + (targetDepth - my_z) * dt * 2, 23));
			setPosition(my_x + dx, my_y + dy);
		}
	}

	public void setFollowTarget(final Motion target) {
		followTarget = target;
	}
	
	public float getHalfWidth() {
		return halfWidth;
	}

	public float getHalfHeight() {
		return halfHeight;
	}	

	public void updateFrustum() {
		// Multiplying by 1.0f first avoids integer division of the surface's width and height.
		final float aspectRatio = cameraSurface.getWidth() * 1.0f / cameraSurface.getHeight();
		frustum.left = -frustum.near;
		frustum.right = frustum.near;
		// The near-plane half-width equals near, and the vertical extent is divided by the aspect
		// ratio; a 1600x800 surface gives left -5, right 5, bottom -2.5, top 2.5.
		frustum.bottom = frustum.left / aspectRatio;
		frustum.top = frustum.right / aspectRatio;
		updateVisibleArea(aspectRatio);
	}

	private void updateVisibleArea(final float aspectRatio) {
		// With the near plane as wide as it is distant, the half-width seen at depth z equals z,
		// and the half-height follows the aspect ratio.
		halfWidth = z;
		halfHeight = z / aspectRatio;
	}

	public Frustum getFrustum() {
		return frustum;
	}

}
