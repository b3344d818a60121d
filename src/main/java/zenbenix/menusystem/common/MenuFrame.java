/*
 * A container that draws and ticks child components and routes input to them through a
 * ParentInputHandler. Child calls are dispatched by caller name to ChildCallResponse handlers
 * registered with addChildCallHandler; calls from names with no handler are dropped. draw records
 * whether the frame is on screen, and userTick ticks children only when the most recent draw found
 * it there. Because that flag starts false, children are not ticked until a draw has found the
 * frame on screen.
 */
package zenbenix.menusystem.common;

import gles.GraphicsEngine;

import java.util.ArrayList;
import java.util.HashMap;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.menusystem.util.ChildCallResponse;

public strictfp class MenuFrame extends CascadingComponent {

    private final ArrayList<CascadingComponent> components;
    private final InputHandler inputHandler;
    private final HashMap<String, ChildCallResponse> responses;
    private boolean isInScreen = false;

    public MenuFrame(MenuComponent parent) {
        super(parent);
        components = new ArrayList<CascadingComponent>();
        inputHandler = new ParentInputHandler(this, components);
        responses = new HashMap<String, ChildCallResponse>();
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    public void addChildCallHandler(String who, ChildCallResponse response) {
        // Registering the same name again replaces the earlier handler.
        responses.put(who, response);
    }

    public void addChildComponent(CascadingComponent component) {
        components.add(component);
    }

    @Override
    public void childComponentCall(String who, String what) {
        // A call from a name with no handler does nothing.
        if (responses.containsKey(who))
            responses.get(who).run(who, what);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // Stored for userTick, which has no aspect ratio of its own to test with.
        isInScreen = inScreen(graphicsEngine.getAspectRatio());
        if (isInScreen) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).draw(graphicsEngine);
            }
        }
    }

    @Override
    public void userTick(float dt) {
        // Uses the result of the most recent draw, so off-screen children stay frozen.
        if (isInScreen) {
            for (int i = 0; i < components.size(); i++) {
                components.get(i).tick(dt);
            }
        }
    }
}
