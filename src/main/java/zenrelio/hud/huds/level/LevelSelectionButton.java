/*
 * A level button that shows its number, a lock overlay when locked, and three stars for the count
 * earned. The icon texture is chosen from the episode number mod 3. Pressing it selects the level
 * and sets the PRESSED animated value to 1. At 1, the text, lock overlay and stars are drawn at
 * 1.5 times their unpressed size, and userTick moves the button in a small ellipse around its
 * nominal position. depress returns the button to its nominal position, dims locked buttons to
 * half brightness and sets PRESSED back to 0.
 */
package zenrelio.hud.huds.level;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.primitives.Mesh;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.game.util.levelsystem.EpisodeLevel;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.FastMath;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.util.StaticString;

public class LevelSelectionButton extends TextureAtlasButton {
    /** Horizontal size of the button. */
    protected static final float sizeX = 0.3f;

    /** Vertical size of the button. */
    protected static final float sizeY = 0.3f;

    /**
     * Offsets of each star from the button centre, before scaling by the pressed factor.
     */
    private static final float[] starPosModifierX = new float[]{-0.095f, -0.02f, 0.078f};
    private static final float[] starPosModifierY = new float[]{-0.099f, -0.089f, -0.084f};

    /**
     * One mesh is shared by all three stars and retextured before each draw.
     */
    private final Mesh mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2, 2));
    private final Matrix4 matrix = new Matrix4();

    /**
     * Resting position that the wobble and depress return to; it is (0, 0) until
     * setNominalPosition is called.
     */
    private final Vector2 nominalPosition = new Vector2();
    private boolean hilighted = false;
    /**
     * Wobble phase; only userTick changes it, and depress does not reset it.
     */
    private float time = 0;

    private final boolean locked;
    private final StaticString levelName;
    private final LevelManager levelManager;
    private final int levelNumberInt;
    /**
     * Read once in the constructor, so stars earned later are not shown on this button.
     */
    private final int numStars;

    public LevelSelectionButton(final MenuComponent parent, final LevelManager levelManager,final String levelNumber,
                                final int levelNumberInt, final EpisodeLevel level, final boolean locked,
                                final TextureID textureID) {

        super(parent, levelNumber, levelNumber, Font.CONSOLA_MONO, 0, 0, sizeX, sizeY, Color.WHITE, textureID);

        this.locked = locked;
        this.levelName = new StaticString(level.getLevelName().length());
        this.levelName.append(level.getLevelName());
        this.levelManager = levelManager;
        this.levelNumberInt = levelNumberInt;
        // Called before any nominal position is set, so it places the button at (0, 0) and sets
        // its initial colour and PRESSED value.
        depress();

        int episodeID = level.getEpisode().getEpisodeNumber();

        numStars = levelManager.getLevelStarManager().getLevelStarCount(level);

        // Episodes 0, 3 and 6 get the forest icon, 1 and 4 frosty, 2 and 5 cave; a negative
        // episode number leaves a negative remainder, matches no case and keeps the texture passed
        // in.
        switch(episodeID % 3){
            case 0:
                setTextureID(NinroTextureID.MENU_LEVELICON_FOREST);
                break;
            case 1:
                setTextureID(NinroTextureID.MENU_LEVELICON_FROSTY);
                break;
            case 2:
                setTextureID(NinroTextureID.MENU_LEVELICON_CAVE);
                break;
        }
    }

    /**
     * Draws only when on screen; a locked button gets the lock overlay at half its dimensions
     * times the pressed scale.
     */
    @Override
    public strictfp void draw(final GraphicsEngine graphicsEngine) {
        if(inScreen(graphicsEngine.getAspectRatio())){
            super.draw(graphicsEngine);

            if(locked){
                float pressed = getAnimatedValues().getAnimatedValue("PRESSED");
                float scale = (pressed * 0.5f + 1);
                float x = getPosition().x;
                float y = getPosition().y;

                float width =  0.5f * getDimensions().x * scale;
                float height = 0.5f * getDimensions().y * scale;

                graphicsEngine.getPrimitiveRenderer().drawTexturedRectangle(x,y,
                        width,
                        height,
                        Color.WHITE, NinroTextureID.MENU_LEVEL_LOCKED);
            }
        }
    }

    /**
     * Text is raised by 0.025 times the scale. Its size is 0.9 * height * textScaleModifier, so an
     * unpressed button 0.3 tall gives 0.135 times the modifier.
     */
    @Override
    public strictfp void drawText(final GraphicsEngine graphicsEngine) {
        final float pressed = getAnimatedValues().getAnimatedValue("PRESSED");
        final float scale = (pressed * 0.5f + 1);
        final float x = getPosition().x;
        final float y = getPosition().y + 0.025f * scale;

        final float height = 0.5f * getDimensions().y * scale;

        final float textScale = 9.0f * height * textScaleModifier;

        graphicsEngine.getTextRenderer().drawText(text, x, y, 0.1f * textScale, textColor, TextRenderer.Align.ALIGN_CENTER, font);
    }

    /**
     * Star i is also enlarged by 25% per index. For an unpressed 0.3 button, widths run 0.0375,
     * 0.046875 and 0.05625. Both the y translation and the height are multiplied by the aspect
     * ratio.
     */
    public strictfp void drawStars(GraphicsEngine graphicsEngine){
        if(inScreen(graphicsEngine.getAspectRatio())){
            for(int i = 0; i < 3; i++){
                float pressed = getAnimatedValues().getAnimatedValue("PRESSED");
                float scale = 0.5f * pressed + 1;
                float x = getPosition().x  + starPosModifierX[i] * scale;
                float y = getPosition().y  + starPosModifierY[i] * scale;
                float width = 0.5f * getDimensions().x  * 0.25f * scale * (1 + i * .25f);
                float height = 0.5f * getDimensions().y * 0.25f * scale * (1 + i * .25f);


                float ar = graphicsEngine.getAspectRatio();

                matrix.makeTranslationMatrix(x, y * ar, 0);
                matrix.scale(width,height * ar, 1);


                // Stars at index numStars and above show as missing; with 2 stars, indexes 0 and 1
                // are full and 2 is missing.
                if(numStars <= i){
                    mesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.LevelDetails.MENU_STAR_MISSING));
                    graphicsEngine.getDrawableRenderer().drawDrawable(matrix,
                            mesh,
                            currentColor,
                            NinroTextureID.LevelDetails.MENU_STAR_MISSING);
                }else{
                    mesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.LevelDetails.MENU_STAR));
                    graphicsEngine.getDrawableRenderer().drawDrawable(matrix,
                            mesh,
                            currentColor,
                            NinroTextureID.LevelDetails.MENU_STAR);
                }
            }
        }

    }

    @Override
    public strictfp void childComponentCall(String who, String what) {
        getParent().childComponentCall(who, what);
    }

    /**
     * While highlighted, the button wobbles 0.03 horizontally and 0.01 vertically; time advances
     * at 2 per second, so one loop takes about pi seconds.
     */
    @Override
    public strictfp void userTick(float dt) {
        if(hilighted){
            time += 2 * dt;
            float x = FastMath.cos(time) * 0.03f  + nominalPosition.x;
            float y = FastMath.sin(time) * 0.01f + nominalPosition.y;
            setTargetPosition(x, y);
        }
    }

    public strictfp void setNominalPosition(final Vector2 v) {
        nominalPosition.copyFrom(v);
    }

    /**
     * Half brightness marks a locked button; this also stops the wobble and snaps PRESSED to 0.
     */
    public strictfp void depress() {
        setTargetPosition(nominalPosition.x, nominalPosition.y);
        final float modifier = locked ? 0.5f : 1;
        getColor().r = 1.0f * modifier;
        getColor().g = 1.0f * modifier;
        getColor().b = 1.0f * modifier;
        hilighted = false;
        getAnimatedValues().setAnimatedValue("PRESSED", 0);
    }

    /**
     * selectLevel runs only when the button changes from not highlighted to highlighted, so
     * pressing an already selected button does not select it again.
     */
    @Override
    public strictfp void onPressed() {
        if(!hilighted){
            levelManager.selectLevel(levelNumberInt);
        }

        hilighted = true;
        getAnimatedValues().setValue("PRESSED", 1);
    }

    public strictfp StaticString getLevelName() {
        return levelName;
    }
}
