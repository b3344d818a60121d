/*
 * Shows a loading spinner with a Loading label on a backdrop, and fades all three in and out
 * together. show and hide set the opacity targets and the circle's visibility. hideImmediately
 * also zeroes the current values, so the component disappears without a fade. Drawing depends on
 * the circle's alpha.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.MenuLoadingCircle;
import zenbenix.menusystem.input.NoInputHandler;

public strictfp class NinroLoadingComponent extends CascadingComponent 
{
	private final InputHandler inputHandler = new NoInputHandler();
	private final MenuBackground background = new MenuBackground(this, NinroTextureID.MENU_DETAILS_BACKGROUND);
	private final Font font = Font.CONSOLA_MONO;
	private final MenuLoadingCircle loadingCircle;
	private final MenuLabel loadingText;
	
	public NinroLoadingComponent(final MenuComponent parent, final float sizeX, final float sizeY)
	{
		super(parent);

		// The circle's size arguments are sizeX/4 and sizeY/2. With sizeX 1, the label starts at x
		// -0.2 and the circle is moved to x -0.35.
		loadingCircle = new MenuLoadingCircle(this, Color.GOLDEN, NinroTextureID.MENU_LOADING_CIRCLE, sizeX * 0.5f * 0.5f, sizeY * 0.5f);
		loadingText = new MenuLabel(this, "Loading", -sizeX * 0.8f / 4f, 0, font, sizeY * 4f, Color.WHITE, 7, TextRenderer.Align.ALIGN_LEFT);
		
		loadingText.setTargetDimensions(sizeX, sizeY);
		loadingCircle.setTargetPosition(-sizeX * 0.35f, 0);
		
		// The component's own height is only 0.6 of sizeY.
		setTargetDimensions(sizeX, sizeY * 0.6f);
	}

	@Override
	public void show()
	{
		focus = true;
		loadingCircle.show();
		loadingText.getAnimatedValues().setAnimatedValue("OPACITY", 1.0f);
		background.getAnimatedValues().setAnimatedValue("OPACITY", 1.0f);
	}
	
	@Override
	public void hide()
	{
		focus = false;
		loadingCircle.hide();
		loadingText.getAnimatedValues().setAnimatedValue("OPACITY", 0.0f);
		background.getAnimatedValues().setAnimatedValue("OPACITY", 0.0f);
	}
	
	@Override
    public InputHandler getInputHandler() 
	{
		return inputHandler;
	}

	@Override
    public void childComponentCall(String who, String what) 
	{		
	}

	@Override
    public void draw(GraphicsEngine graphicsEngine) 
	{
		// The circle's alpha decides for all three parts: once it drops to 0.001 or lower, the
		// background and label are not drawn either, even if their opacity is still above zero.
		if(loadingCircle.getAlpha() > 0.001f)
		{
			background.draw(graphicsEngine);
			loadingCircle.draw(graphicsEngine);
			loadingText.draw(graphicsEngine);
		}
	}

	@Override
    public void userTick(float dt) 
	{
		// All three parts tick even while hidden, so their fades can finish.
		background.tick(dt);
		loadingCircle.tick(dt);
		loadingText.tick(dt);
	}

	public void hideImmediately() 
	{
		hide();
		// hide only sets targets. Writing the values directly and setting the circle's alpha to 0
		// stops draw at once.
		loadingCircle.setAlpha(0);
		loadingText.getAnimatedValues().setValue("OPACITY", 0.0f);
		background.getAnimatedValues().setValue("OPACITY", 0.0f);
	}
}
