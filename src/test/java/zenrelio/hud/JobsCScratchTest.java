package zenrelio.hud;

import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import host.GLSurfaceViewShadow;
import host.Host;
import zenrelio.game.meta.*;
import zenbenix.menusystem.MenuComponent;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GLSurfaceViewShadow.class)
public class JobsCScratchTest {
    static Set<Object> seen = new HashSet<>();
    static void dump(Object o, String ind, int depth) throws Exception {
        if (depth > 6 || !seen.add(o)) return;
        MenuComponent c = (MenuComponent) o;
        System.out.println(ind + o.getClass().getSimpleName() + " " + ((o instanceof zenbenix.menusystem.CascadingComponent) ? ((zenbenix.menusystem.CascadingComponent) o).name : "") + " pos=" + c.getPosition().x + "," + c.getPosition().y + " dim=" + c.getDimensions().x + "," + c.getDimensions().y + " focus=" + c.hasFocus());
        for (Class<?> k = o.getClass(); k != null; k = k.getSuperclass())
            for (Field f : k.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(o);
                if (v instanceof MenuComponent && !f.getName().equals("parent")) dump(v, ind + "  ", depth + 1);
                if (v instanceof List) for (Object e : (List<?>) v) if (e instanceof MenuComponent) dump(e, ind + "  ", depth + 1);
            }
    }
    @Test
    public void scratch() throws Exception {
        Host host = new Host();
        host.start();
        for (int i = 0; i < 60 && host.state() != NinroGameStateID.MAIN_MENU; i++) host.run("wait 0.5");
        host.run("wait 1.5");
        Object ui = ReflectionHelpers.getField(host.activity(), "ui");
        Game game = ReflectionHelpers.getField(ui, "game");
        for (String cmd : System.getProperty("cmds", "").split(";")) host.run(cmd);
        Object hud = game.getInputHandler();
        System.out.println(hud);
        Object inner = ReflectionHelpers.getField(hud, "inputHandler");
        Object parent = ReflectionHelpers.getField(inner, "parent");
        dump(parent, "", 0);
        host.stop();
    }
}
