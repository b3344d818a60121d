/*
 * Pushes world objects in a fixed direction with a force scaled by frame time. The targets are
 * either a fixed list or, if that list was empty, the objects passed in as trigger data (for
 * example, the list from a proximity condition).
 */
package zenrelio.game.world.triggers;

import java.util.ArrayList;

import zenbenix.game.objects.WorldObject;
import zenbenix.math.physics.rigidbody.RigidBodyPhysics;
import zenbenix.math.primitives.Vector2;

public strictfp class DirectionalSpeedBoostAction extends TriggerAction {
	private final Vector2 workMemory = new Vector2();

	private final ArrayList<WorldObject> objectList;
	private final Vector2 boost;
	private final float maxBoostSqr;

	public DirectionalSpeedBoostAction(Vector2 boost, float maxBoost,
			ArrayList<WorldObject> objectList) {
		// An empty list is stored as null, which tells activate to take its targets from the data
		// argument instead.
		this.objectList = objectList.isEmpty() ? null : objectList;
		this.boost = boost;
		// The limit is kept squared so it can be compared with lengthSquared without a square
		// root; a maxBoost of 3 gives 9.
		this.maxBoostSqr = maxBoost * maxBoost;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void activate(Object data, float dt) {
		ArrayList<WorldObject> worldObjects = objectList == null ? (ArrayList<WorldObject>) data
				: objectList;
		if (worldObjects != null) {
			for (int i = 0; i < worldObjects.size(); i++) {
				applySpeedBoost(worldObjects.get(i), dt);
			}
		} else {
			System.out.println("WARNING: activating speed boost without targets");
		}
	}

	private void applySpeedBoost(WorldObject worldObject, float dt) {
		// Force is applied while speed is under the limit, or at any speed when velocity points
		// against the boost (negative dot product), so objects moving the other way are always
		// pushed.
		if (worldObject.getMotionProperty().getVelocity().lengthSquared() < maxBoostSqr
				|| boost.dot(worldObject.getMotionProperty().getVelocity()) < 0) {
			// workMemory is reused for every object instead of allocating a vector each time. A
			// boost of (10, 0) with dt 0.02 gives a force of (0.2, 0).
			workMemory.x = boost.x * dt;
			workMemory.y = boost.y * dt;
			// The physics property must be a RigidBodyPhysics, or this cast throws
			// ClassCastException.
			RigidBodyPhysics physics = (RigidBodyPhysics) worldObject.getPhysicsProperty();
			physics.getBody().applyForce(physics.getBody().getCenterOfMass(), workMemory);
		}
	}
}
