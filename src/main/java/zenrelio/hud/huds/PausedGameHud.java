/*
 * Pause overlay with three buttons: back to level selection, restart and resume. Presses become
 * game-state change requests made through the parent, so the parent must be a NinroHud. Hiding
 * moves the overlay's target position away instead of removing the overlay.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;

import java.util.ArrayList;

import zenrelio.game.meta.NinroGameStateID;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.Layout;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class PausedGameHud extends CascadingComponent
{
	private final ArrayList<CascadingComponent> components = new ArrayList<CascadingComponent>();
	private final InputHandler inputHandler = new ParentInputHandler(this, components);
	/**
	 * The same message instance is reused for every Back press.
	 */
	private final LevelCompletedMessage levelCompletedMessage = new LevelCompletedMessage();
	
	public PausedGameHud(final MenuComponent parent)
	{
		super(parent);
		final Color pauseMenuColor = new Color(0.7f, 1, 0.8f, 1);
		components.add(new TextureAtlasButton(this, "BACK", -0.5f, -0.4f, 0.45f, 0.45f, pauseMenuColor, NinroTextureID.MENU_BACK));
		components.add(new TextureAtlasButton(this, "RestartLevel", 0f, -0.4f, 0.45f, 0.45f, pauseMenuColor, NinroTextureID.MENU_RESTART));
		components.add(new TextureAtlasButton(this, "ResumeGame", 0.5f, -0.4f, 0.45f, 0.45f, pauseMenuColor, NinroTextureID.MENU_START_LEVEL_BUTTON));
		hideNow();
	}

	@Override
	public void hide()
	{
		focus = false;
		// Moves the target to x 2.2, away from the shown position 0,0. Focus is dropped so the
		// hidden overlay takes no input.
		this.setTargetPosition(2.2f, 0);
	}

	@Override
	public void show()
	{
		// Layout is redone on every show, so stretching and bottom alignment follow the parent's
		// current size, which NinroHud changes with the aspect ratio.
		Layout.stretch(this);
		Layout.alignToBottom(components.get(0));
		Layout.alignToBottom(components.get(1));
		Layout.alignToBottom(components.get(2));
		focus = true;
		setTargetPosition(0, 0);
	}

	@Override
	public InputHandler getInputHandler()
	{
		return inputHandler;
	}

	@Override
	public void childComponentCall(String who, String what)
	{
		if(what.equals("PRESSED"))
		{
			if(who.equals("BACK"))
			{
				NinroHud mainHud = (NinroHud) getParent();
				mainHud.getGame().getTickable().requestStateChange(NinroGameStateID.SELECT_LEVEL);
				// Back also sends a level-completed message; NinroHud listens for it and shows the
				// star counter again.
				getMessageSystem().send(levelCompletedMessage);
			}
			else if(who.equals("RestartLevel"))
			{
				NinroHud mainHud = (NinroHud) getParent();
				mainHud.getGame().getTickable().requestStateChange(NinroGameStateID.NEW_GAME);
			}
			else if(who.equals("ResumeGame"))
			{
				NinroHud mainHud = (NinroHud) getParent();
				mainHud.getGame().getTickable().requestStateChange(NinroGameStateID.PLAYING_CONTINUING);
			}
		}
	}

	@Override
	public void draw(GraphicsEngine graphicsEngine)
	{
		// Buttons are drawn only while the overlay is inside the visible area, but they tick every
		// frame so their animations continue.
		if(inScreen(graphicsEngine.getAspectRatio())) for(int i = 0; i < components.size(); i++)
			components.get(i).draw(graphicsEngine);
	}

	@Override
	public void userTick(float dt)
	{
		for(int i = 0; i < components.size(); i++)
			components.get(i).tick(dt);
	}
}
