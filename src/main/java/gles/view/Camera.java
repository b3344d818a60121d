package gles.view;

/**
 * A camera looking down the negative z axis from (x, y, z); z is its distance from the z=0 plane.
 */
public strictfp class Camera {
	/**
	 * z starts at the resting depth the game uses.
	 */
	protected float x, y, z = 15;

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setZ(float z) {
		this.z = z;
	}
}
