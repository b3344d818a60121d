/*
 * Routes events from a container to its children. Clicks and drags go to children in list order,
 * stopping at the first child whose area holds the point and whose handler returns true. Back and
 * key events are considered only while the parent has focus, and then only focused children get
 * them. A back press that no child consumes becomes a "BACK"/"PRESSED" call on the parent. The
 * children list is stored, not copied, so later changes by its owner show up on later events.
 */
package zenbenix.menusystem.input;

import java.util.ArrayList;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.InputHandlerAdapter;
import zenbenix.menusystem.MenuComponent;

public strictfp class ParentInputHandler extends InputHandlerAdapter implements InputHandler {

    private MenuComponent parent;
    private final ArrayList<? extends MenuComponent> children;

    public ParentInputHandler(MenuComponent parent, ArrayList<? extends MenuComponent> children) {
        this.parent = parent;
        this.children = children;
    }

    /**
     * Accepts only a CascadingComponent, though the constructor takes any MenuComponent.
     */
    public void setParent(CascadingComponent component) {
        parent = component;
    }

    @Override
    public boolean onClick(float x, float y) {
        for (MenuComponent component : children) {
            if (component.inComponent(x, y)) {
                if (component.getInputHandler().onClick(x, y)) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean onDrag(float x, float y, float dx, float dy) {
        for (int i = 0; i < children.size(); i++) {
            MenuComponent component = children.get(i);
            if (component.inComponent(x, y)) {
                if (component.getInputHandler().onDrag(x, y, dx, dy)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean onBack() {
        if (parent.hasFocus()) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).hasFocus()) {
                    if (children.get(i).getInputHandler().onBack()) {
                        return true;
                    }
                }
            }
            // Reached only when no focused child consumed the press; the parent still reports it
            // as handled.
            parent.childComponentCall("BACK", "PRESSED");
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyTyped(char key) {
        if (parent.hasFocus()) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).hasFocus()) {
                    if (children.get(i).getInputHandler().onKeyTyped(key)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }
}
