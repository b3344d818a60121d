/*
 * Holds an ordered list of child components of one type and draws and ticks them in insertion
 * order. Its input handler is a ParentInputHandler built from this list's own parent and the same
 * list object. Children must name the real parent as their parent, because calls reported to the
 * list itself throw.
 */
package zenbenix.menusystem.common;

import gles.GraphicsEngine;

import java.util.ArrayList;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class ComponentList<T extends CascadingComponent> extends CascadingComponent {
    private final ArrayList<T> components;
    private final InputHandler inputHandler;

    public ComponentList(CascadingComponent parent) {
        super(parent);
        components = new ArrayList<T>();
        // The handler gets the list's parent, not this list, so input is handled as if the
        // children sat directly under that parent.
        inputHandler = new ParentInputHandler(parent, components);
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public void childComponentCall(String who, String what) {
        // Throws on every call, so a child built with this list as its parent fails on its first
        // report.
        throw new RuntimeException("This should never happen. Don't set the component list as parent. Set the real parent as parent.");
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        for (int i = 0; i < components.size(); i++)
            components.get(i).draw(graphicsEngine);
    }

    @Override
    public void userTick(float dt) {
        // Each child gets tick rather than userTick, in list order.
        for (int i = 0; i < components.size(); i++)
            components.get(i).tick(dt);
    }

    public void add(T component) {
        components.add(component);
    }

    public T get(int index) {
        return components.get(index);
    }

    public int size() {
        return components.size();
    }

    public void remove(T component) {
        // Removes only the first matching entry and does nothing when the component is absent.
        components.remove(component);
    }
}
