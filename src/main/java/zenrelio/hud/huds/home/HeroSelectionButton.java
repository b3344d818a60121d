/*
 * Extends a texture-atlas button so it also draws the selected hero's icon on its own quad, which
 * drifts on a looping path. userTick advances and wraps a shared time value. draw turns that time
 * into a position offset, then draws the icon followed by the normal button. updateVisual must be
 * called after the selected hero changes so the stored icon and the mesh's atlas coordinates
 * agree.
 */
package zenrelio.hud.huds.home;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;
import gles.text.Font;

import zenrelio.settings.HeroDefinition;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.TextureAtlasButton;

public strictfp class HeroSelectionButton extends TextureAtlasButton {
    private final Vector2 position = new Vector2();
    /**
     * The 0.75 by 0.75 rectangle is tessellated once and reused; draw scales it by the button
     * dimensions through the matrix.
     */
    private final Mesh mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(0.75f, 0.75f));
    private final Matrix4 matrix = new Matrix4();
    private float time = 0;

    /**
     * This is only a default until the constructor's updateVisual call replaces it with the
     * selected hero's icon.
     */
    private TextureID activeHeroIcon = NinroTextureID.Icons.MONKI_ICON;

    public HeroSelectionButton(final MenuComponent parent, final String name, final String text, final float x,
                               final float y, final float buttonSizeX, final float buttonSizeY, final float textScale,
                               final Color buttonColor, final Color textColor, final TextureID icon) {
        super(parent, name, text, Font.CONSOLA_MONO, x, y, buttonSizeX, buttonSizeY, textScale, buttonColor, textColor,
              icon);

        updateVisual();
    }

    /**
     * The icon and the mesh's atlas coordinates are set together. If only the icon changed, the
     * mesh would still sample the previous icon's region of the atlas.
     */
    public void updateVisual() {
        activeHeroIcon = HeroDefinition.getSelectedHero().getIconTexture();
        mesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton()
                                                             .getTextureCoordinateLimits(activeHeroIcon));
    }

    @Override
    public void userTick(final float dt) {
        time += dt;
        super.userTick(dt);
        // 6.2831855f is 2π as a float. Wrapping keeps time small without changing sin(time) or
        // cos(3·time), since both repeat every 2π. For example, 6.3 becomes about 0.0168.
        if (time > 6.2831855f) time -= 6.2831855f;
    }

    @Override
    public void draw(final GraphicsEngine graphicsEngine) {
        // Works on a copy so the offsets below never move the component's real position.
        position.copyFrom(getPosition());

        // The horizontal sway has amplitude 0.05, and the vertical bob has amplitude 0.015 at
        // three times the frequency. At time π/2 the offset is (+0.05, 0).
        position.x += 0.05f * FastMath.sin(time);
        position.y += 0.015f * FastMath.cos(time * 3);
        final Vector2 dims = getDimensions();

        // Both the y position and the y scale are multiplied by the aspect ratio. With an aspect
        // ratio of 1.5, a y of 0.2 is placed at 0.3.
        matrix.makeTranslationMatrix(position.x, position.y * graphicsEngine.getAspectRatio(), 0);
        matrix.scale(dims.x, dims.y * graphicsEngine.getAspectRatio(), 1);

        final DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();
        // The hero icon is drawn before super.draw, so the button's own rendering lands on top of
        // it.
        drawableRenderer.drawDrawable(matrix, mesh, Color.WHITE, activeHeroIcon);
        super.draw(graphicsEngine);
    }
}
