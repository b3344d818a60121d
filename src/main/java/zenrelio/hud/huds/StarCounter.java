/*
 * Shows the player's star total as a number with a star icon beside it, and counts the displayed
 * value one step at a time toward a target. The target comes from the NumStarsChangedMessage
 * listener methods, which also set a negative timer so counting starts only after the given delay.
 * Steps get slower as the gap closes, each step can trigger a sound and a pulse of the star icon,
 * and draw places the star left of the centred number.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.primitives.Mesh;
import gles.renderer.DrawableRenderer;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.TextureAtlasManager;
import zenbenix.math.matrix.Matrix4;
import zenbenix.math.polygon.PolygonTesselator;
import zenbenix.math.polygon.Shape;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.util.StaticString;
import zenbenix.util.wallet.NumStarsChangedMessage;
import zenbenix.util.wallet.StarsChangedListener;

public strictfp class StarCounter extends CascadingComponent implements StarsChangedListener {

	/**
	 * Step interval is this value divided by the squared gap. With target 10 and count 5 the next
	 * wait is 2.5/25 = 0.1 s, and with gap 2 it is 0.625 s.
	 */
	private static final float UPDATE_SECONDS = 2.5f;

	private int targetCount = 0;
	private int currentCount = 0;
	private float timer = 0.0f;

	private float starSizeMultiplier = 1.0f;

	private float increaseInterval = 0.1f;

	private final StaticString numberText = new StaticString(10);

	private final Mesh mesh;
	private final Matrix4 matrix = new Matrix4();

	private float starScaleX = 0.15f;
	private float starScaleY = 0.15f;
	/**
	 * Counts down by dt, so the increase sound and star pulse happen at most once every 0.2 s
	 * however fast steps run.
	 */
	private float soundLimiter = 0.0f;

	private final PlaySoundMessage starIncreasedSoundMessage = new PlaySoundMessage(NinroSoundID.MENU_STAR_INCREASE);
	private final Font font = Font.CONSOLA_MONO;
	private float aspectRatio;

	public StarCounter(MenuComponent parent, float aspectRatio, int numStarsAvailable) {
		super(parent);
		// Registers for star change messages, which arrive through starsIncreased and
		// starsDecreased.
		getMessageSystem().registerListener(NumStarsChangedMessage.class, this);
		targetCount = numStarsAvailable;
		this.aspectRatio = aspectRatio;
		setTargetDimensions(0.3f, 0.3f/aspectRatio);
		// Vertical coordinates are divided by the aspect ratio here, while draw multiplies the
		// star's y back by it.
		setTargetPosition(0.825f, 0.8f/aspectRatio);

		numberText.append(currentCount);

		mesh = new PolygonTesselator().tesselate(Shape.makeRectangle(1, 1));
		mesh.applyTextureAtlasCoordinates(TextureAtlasManager.getSingleton().getTextureCoordinateLimits(NinroTextureID.LevelDetails.MENU_STAR));
	}

	@Override
	public InputHandler getInputHandler() {
		return null;
	}

	@Override
	public void childComponentCall(String who, String what) {

	}

	@Override
	public void draw(GraphicsEngine graphicsEngine) {

		if(!inScreen(graphicsEngine.getAspectRatio()))
			return;

		Vector2 position = getPosition();
		TextRenderer textRenderer = graphicsEngine.getTextRenderer();
		textRenderer.drawText(numberText, position.x + 0.025f, position.y, 0.15f, Color.GOLDEN, TextRenderer.Align.ALIGN_CENTER, font);

		// Stored so that later show and hide calls use the most recent screen aspect ratio.
		aspectRatio = graphicsEngine.getAspectRatio();

		// Half the text width at size 0.12, used to put the star 0.1 further left of the centred
		// number.
		float length = 0.5f * font.getLength(numberText, 0.120000005f);

		float plus = 0.1f;
		matrix.makeTranslationMatrix(position.x - (plus + length), (position.y)*graphicsEngine.getAspectRatio(), 0);
		// The (multiplier + 1) factor makes the star 1.7 times its size right after a pulse,
		// shrinking back as userTick decays the multiplier.
		matrix.scale(starScaleX*(starSizeMultiplier + 1), (starSizeMultiplier + 1)*graphicsEngine.getAspectRatio()*starScaleY, 1);

		DrawableRenderer drawableRenderer = graphicsEngine.getDrawableRenderer();

		drawableRenderer.drawDrawable(matrix, mesh, Color.WHITE, NinroTextureID.LevelDetails.MENU_STAR);
	}

	@Override
	public void userTick(float dt) {
		soundLimiter -= dt;

		if(currentCount != targetCount) {
			timer += dt;
			// Several steps can run in one tick when dt is larger than the interval.
			while(timer > increaseInterval) {
				if(soundLimiter < 0.0f) {
					soundLimiter = 0.2f;
					getMessageSystem().send(starIncreasedSoundMessage);
					starSizeMultiplier = 0.7f;
				}

				timer -= increaseInterval;
				// The gap is taken before this step changes the count, so the gap-1 value of 2.5 s
				// is never waited on, because reaching the target resets the interval below.
				increaseInterval = UPDATE_SECONDS / sqr(targetCount - currentCount);
				if(targetCount > currentCount)
					++currentCount;
				else
					--currentCount;
				numberText.clear();
				numberText.append(currentCount);

				// Zeroing the interval and setting the timer to -0.05 gives a short pause before
				// any new target is chased.
				if(currentCount == targetCount) {
					increaseInterval = 0.0f;
					timer = -0.05f;
				}
			}
		}

		// Shrinks the pulse every tick. At dt 1/60 the multiplier is scaled by about 0.933 per
		// frame.
		starSizeMultiplier *= 1.0f - 4.0f * dt;
	}

	private float sqr(float i) {
		return i*i;
	}

	@Override
	public void starsIncreased(int currentStars, float delay) {
		targetCount = currentStars;
		// A negative timer has to count up past zero before the while loop in userTick steps
		// again, which delays the count change by delay seconds.
		timer = -delay;
	}

	@Override
	public void starsDecreased(int currentStars, float delay) {
		targetCount = currentStars;
		timer = -delay;
	}

	@Override
	public void show() {
		setTargetPosition(0.825f, 0.8f/aspectRatio);
	}

	@Override
	public void hide() {
		// Moves the counter up and right, past the position that show() restores.
		setTargetPosition(1.3f, 1.3f/aspectRatio);
	}

}
