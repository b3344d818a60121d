/*
 * Starts the game through Host and lets the activity fill a Robolectric menu. It then chooses each
 * item by title through host commands and checks the GameVariables flag, the toasts and the
 * renderer that the item reaches.
 */
package zenrelio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Window;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

import host.GLSurfaceViewShadow;
import host.Host;

import zenrelio.ui.graphics.renderer.MainRenderer;

import zenbenix.util.settings.GameVariables;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class OptionsMenuTest {

    /**
     * The options menu Android creates holds the toggles; each item chosen by title flips its
     * flag (chosen again, it flips back, so the shared static flags are left as found), and
     * "Toggle drawing" reaches the renderer on the GL thread.
     */
    @Test
    public void menuItemsToggleTheirFlags() throws Exception {
        Host host = new Host();
        host.start();
        try {
            RoboMenu menu = new RoboMenu(host.activity());
            assertTrue(host.activity().onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
            // Entries follow the menu's item order; index 0 is null because that item drives the
            // renderer, not a flag.
            String[] flags = {null, "DRAW_OBJECTS", "DRAW_HERO", "USE_VBO", "DRAW_FPS", "DRAW_BACKGROUND",
                    "DISABLE_OBJECT_COLLISION_SEARCH", "DRAW_GROUPS", "DRAW_TERRAIN_GROUPS"};
            assertEquals(flags.length, menu.size());
            for (int i = 1; i < flags.length; i++) {
                Field flag = GameVariables.class.getField(flags[i]);
                // The flags are static fields, so each one is read with a null instance.
                boolean before = flag.getBoolean(null);
                host.run("menu " + menu.getItem(i).getTitle());
                assertEquals(!before, flag.getBoolean(null));
                host.run("menu " + menu.getItem(i).getTitle());
                assertEquals(before, flag.getBoolean(null));
            }
            // Each flag was shown both ways in the loop, so these toasts appear whatever the
            // starting values were.
            assertTrue(host.output().contains("toast: Draw objects: false"));
            assertTrue(host.output().contains("toast: Use VBO: true"));
            // Walks activity.ui.renderer.mainRenderer by reflection.
            MainRenderer renderer = ReflectionHelpers.getField(
                    ReflectionHelpers.getField(ReflectionHelpers.getField(host.activity(), "ui"), "renderer"), "mainRenderer");
            // Item 0 is chosen only once, so drawing is left off when this test ends.
            host.run("menu " + menu.getItem(0).getTitle());
            assertFalse(renderer.isDrawingActive());
        } finally {
            host.stop();
        }
    }
}
