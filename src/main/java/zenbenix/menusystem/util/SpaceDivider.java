/*
 * Splits a span along one axis into equal slots for the inserted components, in insertion order.
 * calculate gives every component the same size, which is the available space over the count,
 * clamped to the limits. It places them end to end from 0 as target positions, keeping each one's
 * current position and target size on the other axis. All components should be inserted before
 * calculate.
 */
package zenbenix.menusystem.util;

import java.util.ArrayList;

import zenbenix.math.FastMath;
import zenbenix.menusystem.CascadingComponent;

public strictfp class SpaceDivider {
    private final ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();
    private final SpaceDividerDirection direction;

    private final float minimumSize;
    private final float maximumSize;
    private final float spaceAvailable;

    public SpaceDivider(SpaceDividerDirection direction, float spaceAvailable, float minimumSize, float maximumSize) {
        this.direction = direction;
        this.minimumSize = minimumSize;
        this.maximumSize = maximumSize;
        this.spaceAvailable = spaceAvailable;
    }

    public SpaceDivider(SpaceDividerDirection direction, float minimumSize, float maximumSize) {
        // Divides 2 units of space when none is given.
        this(direction, 2, minimumSize, maximumSize);
    }

    public void insertComponent(CascadingComponent component) {
        components.add(component);
    }

    public void calculate() {
        float componentSize = spaceAvailable / components.size();
        componentSize = FastMath.min(componentSize, maximumSize);
        // Minimum is applied last, so it wins over the maximum; e.g. 2 split five ways is 0.4, and
        // limits 0.5..1 raise each to 0.5, filling 2.5 in total.
        componentSize = FastMath.max(componentSize, minimumSize);

        float pos = 0;

        for (CascadingComponent component : components) {
            if (direction == SpaceDividerDirection.VERTICAL) {
                component.setTargetPosition(component.getPosition().x, pos);
                component.setTargetDimensions(component.getTargetDimensions().x, componentSize);
            } else {
                component.setTargetPosition(pos, component.getPosition().y);
                component.setTargetDimensions(componentSize, component.getTargetDimensions().y);
            }
            pos += componentSize;
        }
    }

    public enum SpaceDividerDirection {
        HORIZONTAL, VERTICAL
    }
}
