/*
 * Draws a textured highlight under the selected hero icon and slides it toward the x given by
 * setTarget with a damped spring stepped in userTick. draw offsets it by the parent's x and a
 * small sine wobble, and stretches the quad sideways while it moves fast.
 */
package zenrelio.hud.huds.home.heroselect;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class SelectedHeroHilight extends CascadingComponent {

    private float x_pos_target = 0;
    private float x_pos_current = 0;
    private float x_vel_current = 0;
    private final float Y_POS = 0.25f;

    private final Mesh mesh;
    private final TextureID textureID;
    private final Matrix4 modelMatrix;


    private float time;

    public SelectedHeroHilight(MenuComponent parent) {
        super(parent);
        mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));

        textureID = NinroTextureID.Menu.HeroSelect.HERO_SELECTED;
        modelMatrix = new Matrix4();
        time = 0;

        mesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(textureID));
    }

    @Override
    public InputHandler getInputHandler() {
        return null;
    }

    public void setTarget(float x_pos) {
        x_pos_target = x_pos;
    }

    @Override
    public void childComponentCall(String who, String what) {
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        // The sine wobble moves the highlight at most 0.01 either side of its sprung position.
        float x_pos = 0.01f * FastMath.sin(time) + getParent().getPosition().x + x_pos_current;
        modelMatrix.makeTranslationMatrix(x_pos, Y_POS * graphicsEngine.getAspectRatio(), 0.0f);
        // Width grows with speed squared: at velocity 0.05, 100 times 0.0025 plus 0.2 gives 0.45,
        // against 0.2 at rest.
        modelMatrix.scale(100.0f * x_vel_current * x_vel_current + 0.2f, graphicsEngine.getAspectRatio() * 0.2f, 1.0f);
        graphicsEngine.getDrawableRenderer().drawDrawable(modelMatrix, mesh, Color.WHITE, textureID);
    }

    @Override
    public void userTick(float dt) {
        time += dt;
        // Velocity is pulled toward the target, then damped; at dt 0.016 the factor is 0.84.
        // Position adds velocity without dt, so velocity is a per-tick step.
        x_vel_current += (x_pos_target - x_pos_current) * dt;
        x_vel_current *= (1.f - 10.f * dt);
        x_pos_current += x_vel_current;
    }
}
