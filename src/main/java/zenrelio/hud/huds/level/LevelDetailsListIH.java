/*
 * Input handler for a level list: drags inside the list view scroll it, and clicks are matched
 * against the list's objects and reported to the view by index.
 */
package zenrelio.hud.huds.level;

import zenbenix.menusystem.InputHandlerAdapter;
import zenbenix.menusystem.common.ComponentList;

public strictfp class LevelDetailsListIH extends InputHandlerAdapter {

    private final LevelListView levelListView;
    private final ComponentList objects;

    public LevelDetailsListIH(LevelListView levelListView, ComponentList objects) {
        this.levelListView = levelListView;
        this.objects = objects;
    }

    @Override
    public boolean onDrag(float x, float y, float dx, float dy) {
        if (levelListView.inComponent(x, y)) {
            // Scroll distance is three times the vertical drag.
            levelListView.move(3.f * dy);
            return true;
        }
        return false;
    }

    @Override
    public boolean onClick(float x, float y) {
        for(int i=0;i<objects.size();i++) {
            if (objects.get(i).inComponent(x,y)) {
                // The first object containing the point wins; its index is sent as a string, such
                // as "2", with PRESSED.
                levelListView.childComponentCall("" + i, "PRESSED");
                return true;
            }
        }
        return false;
    }
}
