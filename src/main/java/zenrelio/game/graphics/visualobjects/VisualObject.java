/*
 * Contract for objects in the visual world: a category, a removal flag and a per-frame update on
 * top of self-drawing.
 */
package zenrelio.game.graphics.visualobjects;

import gles.SelfDrawable;

public interface VisualObject extends SelfDrawable {
    public enum VisualType {DECORATION, WORLD_OBJECT, TERRAIN, EFFECT, }

    public VisualType getType();

    public boolean isMarkedForRemoval();

    public void update(float dt);
}
