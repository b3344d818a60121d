/*
 * Wraps another impact listener for a soft box. Each impact is first passed to the wrapped
 * listener, then shatters the box if the impact speed is above 15 and the box is not already
 * marked for removal. Rigid body assignment is forwarded unchanged.
 */
package zenrelio.game.world.properties.physics.impactlisteners;

import zenrelio.game.world.objects.physics.BoxSoft;

import zenbenix.math.physics.ImpactListener;
import zenbenix.math.physics.Material;
import zenbenix.math.physics.rigidbody.RigidBody;
import zenbenix.math.primitives.Vector2;

public strictfp class BoxImpactListener implements ImpactListener {

    private final BoxSoft boxObject;
    private final ImpactListener impactListener;

    public BoxImpactListener(BoxSoft boxObject, ImpactListener impactListener) {
        this.boxObject = boxObject;
        this.impactListener = impactListener;
    }

    @Override
    public void onImpact(Vector2 pointOfImpact, Vector2 frictionImpulse, Vector2 impactImpulse, Vector2 impactVelocity, Material material) {
        impactListener.onImpact(pointOfImpact, frictionImpulse, impactImpulse, impactVelocity, material);
        // The squared length is compared with 225 to avoid a square root: speed 15 does not
        // shatter, while 15.1 (228.01) does, and a box already marked for removal is not shattered
        // again.
        if (impactVelocity.lengthSquared() > 15f * 15f && !boxObject.isMarkedForRemoval()) {
            boxObject.shatter();
        }
    }

    @Override
    public void setRigidBody(RigidBody body) {
        impactListener.setRigidBody(body);
    }
}
