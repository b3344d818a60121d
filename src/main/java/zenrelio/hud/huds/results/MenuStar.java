/*
 * Draws one star in a row of reward stars, and times its entrance and its sound.
 * setVisibleStarCount starts a round by resetting the local clock, and userTick advances that
 * clock. drawStar and drawStarBackground use the clock and the star's index to place the star and
 * to grow and pulse it. A star whose index is below the visible count appears at its staggered
 * start time and shrinks from a large size over 1.5 seconds. It then plays its reward sound once,
 * and the last visible star also sends a music fade message.
 */
package zenrelio.hud.huds.results;

import gles.Color;
import gles.GraphicsEngine;
import gles.primitives.Mesh;

import zenrelio.game.sounds.MusicFadeMessage;
import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;

public strictfp class MenuStar extends CascadingComponent {
    private float localTime;
    private boolean soundPlayed;

    private int starsThisTime;

    /**
     * Both draw methods reuse this matrix. Each call rebuilds it from a fresh translation, so
     * nothing carries over between calls.
     */
    private Matrix4 mvpMatrix = new Matrix4();
    private Mesh starMissingMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2, 2));
    private Mesh starMesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2, 2));
    private final int starIndex;
    private final float animationStartTime;
    private final float animationLength;

    public MenuStar(MenuComponent parent, int starIndex) {
        super(parent);
        this.starIndex = starIndex;
        // Later stars wait longer: index 0 starts at 0 s, index 1 at 1 × 1.6 = 1.6 s, and index 2
        // at 2 × 1.9 = 3.8 s.
        this.animationStartTime = starIndex * (1.3f + starIndex * 0.3f);
        this.animationLength = 1.5f;

        TextureAtlasManager manager = TextureAtlasManager.getSingleton();
        starMesh.applyTextureAtlasCoordinates(manager.getTextureCoordinateLimits(NinroTextureID.LevelDetails.MENU_STAR));
        starMissingMesh.applyTextureAtlasCoordinates(manager.getTextureCoordinateLimits(NinroTextureID.LevelDetails.MENU_STAR_MISSING));
    }

    @Override
    public InputHandler getInputHandler() {
        return null;
    }

    @Override
    public void childComponentCall(String who, String what) {}

    @Override
    public void draw(GraphicsEngine graphicsEngine) {}

    public void drawStar(GraphicsEngine graphicsEngine) {

        float distance = 0.3f;
        float scale = 0.075f;

        // The row is spaced 0.3 apart around the component's x: index 0 sits at x − 0.3, index 1
        // at x, and index 2 at x + 0.3.
        float x = getPosition().x - distance + (distance * starIndex);
        float y = 0.3f;

        if(starIndex < starsThisTime && localTime > animationStartTime) {
            float animationTime = localTime-animationStartTime;
            if(animationTime > animationLength) animationTime = animationLength;

            float mod =  0.03f + FastMath.sin(localTime + starIndex * 0.9f) * 0.03f;

            // The first term falls linearly from 1.5 to 0 as the animation runs, so the star
            // starts large and settles. After that only the sine term, between 0 and 0.06, keeps
            // it pulsing. For example, 0.5 s in, the extra scale is 1.0 plus the pulse.
            float scaleModifier = (animationLength-animationTime)+mod;

            float ar = graphicsEngine.getAspectRatio();
            // Multiplying y and the vertical scale by the aspect ratio keeps the star square on a
            // non-square screen.
            mvpMatrix.makeTranslationMatrix(x, y * ar, 0);
            mvpMatrix.scale(scale + scaleModifier, (scale+ scaleModifier) * ar, 1);
            graphicsEngine.getDrawableRenderer().drawDrawable(mvpMatrix, starMesh, Color.WHITE, NinroTextureID.LevelDetails.MENU_STAR);
        }
    }

    public void drawStarBackground(GraphicsEngine graphicsEngine) {

        float distance = 0.3f;
        float scale = 0.075f;

        float x = getPosition().x - distance + (distance * starIndex);
        float y = 0.3f;

        float ar = graphicsEngine.getAspectRatio();
        mvpMatrix.makeTranslationMatrix(x, y * ar, 0);
        mvpMatrix.scale(scale, scale * ar, 1);
        graphicsEngine.getDrawableRenderer().drawDrawable(mvpMatrix, starMissingMesh, Color.WHITE, NinroTextureID.LevelDetails.MENU_STAR_MISSING);
    }

    @Override
    public void userTick(float dt) {
        localTime += dt;

        // This runs once the grow-in has finished, and soundPlayed limits it to one sound per
        // round. Indexes above 2 set the flag but play nothing.
        if(!soundPlayed && starIndex < starsThisTime && localTime > animationStartTime + animationLength) {
            soundPlayed = true;

            switch(starIndex){
                case 0: getMessageSystem().send(new PlaySoundMessage(NinroSoundID.REWARD_STAR_1));break;
                case 1: getMessageSystem().send(new PlaySoundMessage(NinroSoundID.REWARD_STAR_2));break;
                case 2: getMessageSystem().send(new PlaySoundMessage(NinroSoundID.REWARD_STAR_3));break;
            }
            if(starIndex + 1 == starsThisTime) {
                System.out.println("Last star sound, return music.");
                getMessageSystem().send(new MusicFadeMessage(1f));
            }
        }
    }

    public void setVisibleStarCount(int starsThisTime) {
        this.starsThisTime = starsThisTime;
        this.localTime = 0;
        soundPlayed = false;
        // With no stars, no tick ever reaches the last-star branch, so the music fade is sent here
        // instead.
        if(starsThisTime == 0) {
            System.out.println("no stars, return music");
            getMessageSystem().send(new MusicFadeMessage(1f));
        }
    }
}
