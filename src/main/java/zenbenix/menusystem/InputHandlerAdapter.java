/*
 * Gives every InputHandler callback an empty body, with each boolean callback returning false, so
 * subclasses override only the events they need.
 */
package zenbenix.menusystem;

/**
 * Declared abstract even though it implements every method, so it cannot be created directly and
 * must be subclassed.
 */
public abstract strictfp class InputHandlerAdapter implements InputHandler
{
    @Override
    public boolean onClick(float x, float y)
    {
        return false;
    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy)
    {
        return false;
    }

    @Override
    public boolean onBack()
    {
        return false;
    }

    @Override
    public boolean onRelease()
    {
        return false;
    }

    @Override
    public boolean onSearch()
    {
        return false;
    }

    @Override
    public boolean onMenu()
    {
        return false;
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void onZoom(float amount)
    {
    }

    @Override
    public boolean onKeyTyped(char key)
    {
        return false;
    }

    @Override
    public void onMove(float x, float y)
    {
    }

    @Override
    public void onPress(float x, float y)
    {
    }
}
