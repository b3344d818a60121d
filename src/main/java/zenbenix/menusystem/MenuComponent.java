/*
 * Base for nested menu elements. Each keeps a position relative to its parent and an unscaled
 * size, and tick turns them into a world position and scaled size that inComponent and inScreen
 * read. A component made from a MessageSystem is a root with no parent, and one made from a parent
 * shares that parent's MessageSystem. World values come from the parent's world position and scale
 * chain, so a parent should tick before its children, or the children use the parent's previous
 * values. Drawing, input and per-frame logic are left to subclasses.
 */
package zenbenix.menusystem;

import gles.GraphicsEngine;

import zenbenix.math.primitives.Vector2;
import zenbenix.messagesystem.MessageSystem;

public abstract class MenuComponent
{
    protected boolean focus;

    private final Vector2 currentPosition;            //relative to my parents position             
    private final Vector2 currentDimensions;          //before scaling

    private final Vector2 worldPosition;              //absolute, from my own perspective        
    private final Vector2 worldDimensions;            //absolute, from my own perspective            

    /**
     * Own scale factor, starting at 1. The effective scale also multiplies in every ancestor's
     * factor.
     */
    private float scale;
    
    private final MenuComponent parent;
    private final MessageSystem messageSystem;

    /**
     * Only the assert guards parent. With assertions off, a null parent fails at getMessageSystem
     * with a NullPointerException.
     */
    public MenuComponent(MenuComponent parent)
    {
        focus        = false;

        currentPosition = new Vector2();
        currentDimensions = new Vector2();
        worldPosition = new Vector2();
        worldDimensions = new Vector2();
        scale        = 1;
        assert parent != null;
        this.parent   = parent;
        this.messageSystem = parent.getMessageSystem();
    }

    public MenuComponent(MessageSystem messageSystem)
    {
        focus  = false;
        currentPosition = new Vector2();
        currentDimensions = new Vector2();
        worldPosition  = new Vector2();
        worldDimensions = new Vector2();
        scale          = 1;
        parent         = null;
        this.messageSystem = messageSystem;
    }

    public strictfp boolean hasFocus()
    {
        return focus;
    }

    /**
     * Edges count as inside. Example: at (0,0) with world size 0.5 (scale already applied), the
     * half width is 0.25, so x=0.25 hits.
     */
    public final strictfp boolean inComponent(float x, float y)
    {
        boolean x_inComponent;
        boolean y_inComponent;
        float halfWidth = getDimensions().x * 0.5f;
        float halfHeight = getDimensions().y * 0.5f;

        if(x < getPosition().x - halfWidth || x > getPosition().x + halfWidth)
        {
            x_inComponent = false;
        }
        else 
        { 
            x_inComponent = true;
        }

        if(y < getPosition().y - halfHeight || y > getPosition().y + halfHeight)
        {
            y_inComponent = false;
        }
        else
        {
            y_inComponent = true;
        }

        return x_inComponent && y_inComponent;
    }

    /**
     * Tests whether any part of the world rectangle overlaps the range -1 to 1, with y values
     * multiplied by aspectRatio first. A centre y of 0.7, height 0.2 and ratio 2 give a lower edge
     * of (0.7 - 0.1) * 2 = 1.2, past 1, so the component counts as off screen.
     */
    public final strictfp boolean inScreen(float aspectRatio)
    {
        return !(getPosition().x + getDimensions().x * 0.5f < -1.0f
                || getPosition().x - getDimensions().x * 0.5f > 1.0f
                || (getPosition().y + getDimensions().y * 0.5f) * aspectRatio < -1.0f
                || (getPosition().y - getDimensions().y * 0.5f) * aspectRatio > 1.0f);
    }

    public final strictfp Vector2 getRelativePosition()
    {
        return currentPosition;
    }

    public final strictfp Vector2 getRelativeDimensions()
    {
        return currentDimensions;
    }

    public strictfp MenuComponent getParent()
    {
        return parent;
    }
    
    public final strictfp Vector2 getPosition()
    {
        return worldPosition;
    }
    public final strictfp Vector2 getDimensions()
    {
        return worldDimensions;
    }

    /**
     * Adds the parent's world position unscaled, so offsets are never multiplied by scale. A root
     * copies its relative position.
     */
    private strictfp void updatePosition()
    {
        if(parent == null)
        {
            worldPosition.copyFrom(currentPosition);
        } else
        {
            worldPosition.x = parent.getPosition().x + this.currentPosition.x;
            worldPosition.y = parent.getPosition().y + this.currentPosition.y;
        }
    }

    /**
     * A root uses its size as is and ignores its own scale field, while a child multiplies by the
     * full chain, which includes the root's scale.
     */
    private strictfp void updateDimensions()
    {
        //scale affects this object's size
        if(parent == null)
        {
            worldDimensions.copyFrom(this.currentDimensions);
        }
        else
        {
            worldDimensions.x = this.getScale() * currentDimensions.x;
            worldDimensions.y = this.getScale() * currentDimensions.y;
        }
    }

    //own scale multiplied by the scales of all ancestors
    private strictfp float getScale()
    {
        // Root 0.5 and child 2 give 0.5 * 2 = 1.0. The recursion makes one call per ancestor.
        return parent == null ? scale : parent.getScale() * scale;
    }

    public strictfp void setScale(float scale)
    {
        this.scale = scale;
    }

    /**
     * Size is updated before position, although neither step reads the other's result.
     */
    public strictfp void tick(float dt)
    {
        updateDimensions();
        updatePosition();
    }

    public strictfp MessageSystem getMessageSystem()
    {
        return messageSystem;
    }

    /**
     * CascadingComponent's tick calls userTick once per frame after the world values are updated.
     */
    public abstract void childComponentCall(String componentName, String call);
    public abstract void draw(GraphicsEngine graphicsEngine);
    public abstract InputHandler getInputHandler();
    public abstract void userTick(float dt);
}
