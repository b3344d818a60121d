/*
 * Static helpers that write a CascadingComponent's target position or size from its parent's
 * target size. Coordinates are centred on the parent, so each edge lies half a size away from
 * zero. Because the align methods write only targets, alignment eases in over later ticks, while
 * the stretch methods also set the current size, so that axis jumps at once. Every method except
 * alignToCenter reads getParent and needs a non-null CascadingComponent parent. An align call
 * should follow any change to the child's or parent's target size.
 */
package zenbenix.menusystem;

import zenbenix.math.primitives.Vector2;

public strictfp class Layout
{
    /**
     * Parent height 2 and child height 0.4 give bottom -1 and y = -1 + 0.2 = -0.8, so the child's
     * lower edge sits on the parent's lower edge.
     */
    public static void alignToBottom(CascadingComponent menuComponent)
    {
        CascadingComponent parent = menuComponent.getParent();
        float height = menuComponent.getTargetDimensions().y;
        float parentHeight = parent.getTargetDimensions().y;
        final float bottom = -parentHeight * 0.5f;
        float y = bottom + height * 0.5f;
        menuComponent.getTargetPosition().y = y;
    }

    /**
     * Mirror of alignToBottom: with the same sizes, y = 1 - 0.2 = 0.8.
     */
    public static void alignToTop(CascadingComponent menuComponent)
    {
        CascadingComponent parent = menuComponent.getParent();
        float height = menuComponent.getTargetDimensions().y;
        float parentHeight = parent.getTargetDimensions().y;
        final float top = parentHeight * 0.5f;
        float y = top - height * 0.5f;
        menuComponent.getTargetPosition().y = y;
    }

    public static void alignToLeft(CascadingComponent menuComponent)
    {
        CascadingComponent parent = menuComponent.getParent();
        float width = menuComponent.getTargetDimensions().x;
        float parentWidth = parent.getTargetDimensions().x;
        final float left = -parentWidth * 0.5f;
        float x = left + width * 0.5f;
        menuComponent.getTargetPosition().x = x;
    }

    /**
     * Parent width 2 and child width 0.5 give x = 1 - 0.25 = 0.75.
     */
    public static void alignToRight(CascadingComponent menuComponent)
    {
        CascadingComponent parent = menuComponent.getParent();
        float width = menuComponent.getTargetDimensions().x;
        float parentWidth = parent.getTargetDimensions().x;
        final float right = parentWidth * 0.5f;
        float x = right - width * 0.5f;
        menuComponent.getTargetPosition().x = x;
    }

    /**
     * The two calls touch different axes, so their order does not matter. The same holds for the
     * other corner methods.
     */
    public static void alignToTopLeft(CascadingComponent menuComponent)
    {
        alignToTop(menuComponent);
        alignToLeft(menuComponent);
    }

    public static void alignToTopRight(CascadingComponent menuComponent)
    {
        alignToTop(menuComponent);
        alignToRight(menuComponent);
    }

    public static void alignToBottomLeft(CascadingComponent menuComponent)
    {
        alignToBottom(menuComponent);
        alignToLeft(menuComponent);
    }

    public static void alignToBottomRight(CascadingComponent menuComponent)
    {
        alignToBottom(menuComponent);
        alignToRight(menuComponent);
    }

    public static void alignToCenter(CascadingComponent menuComponent)
    {
        menuComponent.setTargetPosition(0.0f, 0.0f);
    }

    /**
     * Only x is copied, so the child's width matches the parent's target width at once with no
     * easing. The parent's current width is not used.
     */
    public static void stretchHorizontal(CascadingComponent menuComponent)
    {
        Vector2 parentDimensions = menuComponent.getParent().getTargetDimensions();
        Vector2 dimensions = menuComponent.getTargetDimensions();
        Vector2 rawDimensions = menuComponent.getRawDimensions();
        dimensions.x = parentDimensions.x;
        rawDimensions.x = parentDimensions.x;
    }

    public static void stretchVertical(CascadingComponent menuComponent)
    {
        Vector2 parentDimensions = menuComponent.getParent().getTargetDimensions();
        Vector2 dimensions = menuComponent.getTargetDimensions();
        Vector2 rawDimensions = menuComponent.getRawDimensions();
        dimensions.y = parentDimensions.y;
        rawDimensions.y = parentDimensions.y;
    }

    /**
     * Copies both axes at once and leaves position for the align methods to set.
     */
    public static void stretch(CascadingComponent menuComponent)
    {
        Vector2 parentDimensions = menuComponent.getParent().getTargetDimensions();
        Vector2 dimensions = menuComponent.getTargetDimensions();
        Vector2 rawDimensions = menuComponent.getRawDimensions();
        dimensions.x = parentDimensions.x;
        dimensions.y = parentDimensions.y;
        rawDimensions.x = parentDimensions.x;
        rawDimensions.y = parentDimensions.y;
    }
}
