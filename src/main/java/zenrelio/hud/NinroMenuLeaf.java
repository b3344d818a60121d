/*
 * A falling leaf that drifts left, bobs on a sine around a target height that keeps sinking, and
 * spins as it goes. Once past the left edge it restarts on the right with a new random texture,
 * spin direction and height. Each tick sets position and angle directly, and draw builds a
 * translate-scale-rotate matrix for a tesselated square with the shared fading Color.
 */
package zenrelio.hud;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.Vec4;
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
import zenbenix.util.SoulRandom;

public class NinroMenuLeaf extends CascadingComponent {
    /**
     * One generator shared by all leaves for texture, spin direction and motion values.
     */
    private static SoulRandom            random = new SoulRandom();
    
    private static final TextureID[] textures = new TextureID[]{
    	NinroTextureID.BackGround.DECORATION_LEAF_1,
    	NinroTextureID.BackGround.DECORATION_LEAF_2,
    	NinroTextureID.BackGround.DECORATION_LEAF_3,
    	NinroTextureID.BackGround.DECORATION_LEAF_4,
    };

	/**
	 * Start height in [-0.2, 0), speed in [1, 1.3) and angle in [0, 2π).
	 */
	private float targetHeight = random.nextFloat(-0.2f, 0.0f);
    private float speed = random.nextFloat(1.0f, 1.3f);
    private float currentAngle = random.nextFloat(0.0f, 6.28318f);

    /**
     * The sine clock starts at speed × 5.5, so leaves with different speeds begin at different
     * phases.
     */
    private float totalTime = speed * 5.5f;
    private float turnDirection = 1f;
    
    private TextureID textureID;	
	private final Matrix4 mvpMatrix = new Matrix4();
    private final Mesh mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(2.0f, 2.0f));   
    private final Color color;

    /**
     * Taken from the constructor's y argument; it is the bob amplitude and the widest allowed gap
     * from targetHeight.
     */
    private float targetDistance;

    public NinroMenuLeaf(MenuComponent parent, Color color, float x, float y){
    	super(parent);

    	randomizeTexture();

		this.color = color;
		this.targetDistance = y;
		
		getRawPosition().x = x;
		// Starting y lies in targetHeight plus [0, targetDistance).
		getRawPosition().y = targetHeight + random.nextFloat(0, targetDistance);

		setTargetPosition(x, getPosition().y);
    }
	
    private strictfp void randomizeTexture() {
    	// The atlas limits of the chosen texture are applied to the mesh's UVs, so the square
    	// shows only that texture's region.
    	int textureIndex = random.nextInt(textures.length);
    	textureID = textures[textureIndex];
    	Vec4 texCoords = TextureAtlasManager.getSingleton().getTextureCoordinateLimits(textureID);
    	mesh.applyTextureAtlasCoordinates(texCoords);

    	// A coin flip reverses the spin; since this runs on each wrap, direction may change each
    	// time.
    	if(random.nextBoolean()) {
    	    turnDirection *= -1;
        }
	}

	@Override
	public strictfp InputHandler getInputHandler() {
		return null;
	}
	
	@Override
    public strictfp void childComponentCall(String who, String what) {}

	@Override
	public strictfp void draw(GraphicsEngine graphicsEngine) {
		// 0.045 shrinks the 2 by 2 square to 0.09 across.
		float scaleX = 0.045f;
		float scaleY = 0.045f;
		// Radians converted to degrees for rotate.
		float angle = currentAngle * 180 / 3.14159f;
		
		float ar = graphicsEngine.getAspectRatio();

		mvpMatrix.makeTranslationMatrix(getPosition().x, getPosition().y * ar, 0.0f);
		mvpMatrix.scale(scaleX, scaleY * ar, 1.f);
		mvpMatrix.rotate(angle, 0.0f, 0.0f, 1.0f);
		graphicsEngine.getDrawableRenderer().drawDrawable(mvpMatrix, mesh, color, textureID);
	}
	
	@Override
	public strictfp void userTick(float dt) {
		// Past x -1.2 the leaf restarts at 1.2 with a higher band in [0.1, 0.3).
		if(getPosition().x < -1.2f) {
			this.getPosition().x = 1.2f;
			randomizeTexture();

			targetHeight = random.nextFloat(0.1f, 0.3f);
		}
		
		// Example: targetHeight 0.2, targetDistance 0.25, y -0.1 gives a gap of 0.3, above 0.25,
		// so y snaps to -0.05.
		float y_diff = targetHeight - getPosition().y;

        if(y_diff > targetDistance) {
            getRawPosition().y = targetHeight - targetDistance;
        } else if(y_diff < -targetDistance) {
            getRawPosition().y = targetHeight + targetDistance;
        }

        totalTime += speed * dt * 1.5f;
        // Always at most -0.5, and larger in size the further the leaf is from its target height;
        // a gap of 0.2 gives -0.54.
        float velocity = -0.5f - y_diff * y_diff;

        // y comes straight from the sine, staying within targetHeight ± targetDistance.
        float ypos = targetHeight + FastMath.sin(totalTime) * targetDistance;
        float xpos = getPosition().x + velocity * dt;

        // Target and raw positions are set together so the leaf shows at the computed spot with no
        // lag.
        setTargetPosition(xpos, ypos);

        getRawPosition().y = ypos;
        getRawPosition().x = xpos;

        // The step is per tick, not scaled by dt; with velocity -0.5 it is 0.0105 / -0.45, about
        // -0.023 rad times turnDirection.
        currentAngle += turnDirection * 0.0105f / (0.05f + velocity);

        // The band sinks 0.25 per second, so the leaf falls while it bobs.
        targetHeight -= 0.25f * dt;
	}
}
