/*
 * Menu component that draws nothing, takes no input and does no per-tick work; it only forwards
 * every child call to a fixed target component instead of to its parent.
 */
package zenrelio.hud.huds.episode;

import gles.GraphicsEngine;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public class EpisodeRedirectorComponent extends CascadingComponent
{
    private final MenuComponent targetComponent;

    public EpisodeRedirectorComponent(MenuComponent parent, MenuComponent target)
    {
        super(parent);
        targetComponent = target;
    }

    @Override
    public InputHandler getInputHandler()
    {
        return null;
    }

    @Override
    public void childComponentCall(String who, String what)
    {
        targetComponent.childComponentCall(who, what);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine){}

    @Override
    public void userTick(float dt) {}
}
