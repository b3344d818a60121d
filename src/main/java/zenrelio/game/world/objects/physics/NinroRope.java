/*
 * Tracks the hero's rope: whether it is attached and its attachment point.
 */
package zenrelio.game.world.objects.physics;

import zenbenix.math.primitives.Vector2;

public strictfp class NinroRope {
    private boolean attached = false;
    /**
     * Updated in place, so anyone holding this vector sees each new attachment. It reads (5, 5)
     * until the first attach.
     */
    private final Vector2 attachmentPoint = new Vector2(5,5);

    public void detach() {
        this.attached = false;
    }

    public void attach(float x, float y) {
        attachmentPoint.x = x;
        attachmentPoint.y = y;
        this.attached = true;
    }

    public boolean isAttached() {
        return attached;
    }

    public Vector2 getAttachmentPoint() { return attachmentPoint; }
}
