/*
 * Menu component that eases its relative position and size toward target values each tick. show
 * and hide set those targets, and Layout writes into them. tick runs the easing step, then the
 * world-space update from MenuComponent, then the animated values and finally the subclass's
 * userTick. Targets and current values live in separate vectors, so setting a target moves nothing
 * until ticks run, except in hideNow.
 */
package zenbenix.menusystem;

import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.util.AnimatedValues;
import zenbenix.messagesystem.MessageSystem;

public abstract class CascadingComponent extends MenuComponent
{
    private final AnimatedValues animatedValues;
    private final Vector2 targetPosition;
    private final Vector2 targetDimensions;
    public String name;

    public CascadingComponent(MenuComponent parent)
    {
        super(parent);
        animatedValues = new AnimatedValues();
        targetPosition = new Vector2();
        targetDimensions = new Vector2();
        name = "";
    }

    public CascadingComponent(MessageSystem messageSystem)
    {
        super(messageSystem);
        animatedValues = new AnimatedValues();
        targetPosition = new Vector2();
        targetDimensions = new Vector2();
        name = "";
    }

    public strictfp AnimatedValues getAnimatedValues()
    {
        return animatedValues;
    }

    /**
     * Final so subclasses cannot reorder the steps. They hook in through userTick, which sees
     * world values already updated for this frame.
     */
    @Override
    public final strictfp void tick(float dt)
    {
        cascadingTick(dt);
        animatedValues.tick(dt);
        userTick(dt);
    }

    /**
     * The cast throws ClassCastException if the parent is a plain MenuComponent. A component built
     * from a MessageSystem has no parent, and this returns null.
     */
    @Override
    public final strictfp CascadingComponent getParent()
    {
        return (CascadingComponent)super.getParent();
    }

    /**
     * A 2 by 2 size centred at the origin spans -1 to 1 on each axis, the same x range that
     * inScreen tests against.
     */
    public strictfp void show()
    {
        focus = true;
        setTargetPosition(0.0f, 0.0f);
        setTargetDimensions(2.0f, 2.0f);
    }

    /**
     * With scale 1 and a root position, the target x range is -3.2 to -2.8, entirely left of the
     * -1 edge that inScreen uses.
     */
    public strictfp void hide()
    {
        focus = false;
        setTargetPosition(-3.0f, 0.0f);
        setTargetDimensions(0.4f, 0.4f);
    }

    public strictfp boolean isDead()
    {
        return false;
    }

    public strictfp Vector2 getTargetPosition()
    {
        return targetPosition;
    }

    public strictfp Vector2 getTargetDimensions()
    {
     return targetDimensions;
    }

    /**
     * Steps the current values toward the targets at the 0.06 rate before super.tick runs, so
     * world position and size include this frame's step.
     */
    public final strictfp void cascadingTick(float dt)
    {
        getRelativePosition().approach(targetPosition, dt, 0.06f);
        getRelativeDimensions().approach(targetDimensions, dt, 0.06f);
        super.tick(dt);
    }

    public final strictfp Vector2 getRawPosition()
    {
        return getRelativePosition();
    }


    public final strictfp Vector2 getRawDimensions()
    {
        return getRelativeDimensions();
    }

    public final strictfp void setTargetPosition(float x, float y)
    {
        targetPosition.x = x;
        targetPosition.y = y;
    }

    public final strictfp void setTargetDimensions(float w, float h)
    {
        targetDimensions.x = w;
        targetDimensions.y = h;
    }

    public final strictfp void modifyTargetPosition(float dx, float dy)
    {
        targetPosition.x += dx;
        targetPosition.y += dy;
    }

    public final strictfp void modifyTargetDimensions(float dx, float dy)
    {
        targetDimensions.x += dx;
        targetDimensions.y += dy;
    }

    /**
     * Compares squared distance, so the 1e-4 threshold means a distance of 0.01. Only position is
     * checked, not size.
     */
    public strictfp boolean needToMove()
    {
        return targetPosition.distanceSquared(getRelativePosition()) > 1.0e-4f;
    }

    /**
     * Copies the targets straight into the current vectors to skip the easing. World values catch
     * up on the next tick.
     */
    public strictfp void hideNow()
    {
        hide();
        Vector2 position = getRelativePosition();
        Vector2 dimensions = getRelativeDimensions();
        position.x = targetPosition.x;
        position.y = targetPosition.y;
        dimensions.x = targetDimensions.x;
        dimensions.y = targetDimensions.y;
    }
}
