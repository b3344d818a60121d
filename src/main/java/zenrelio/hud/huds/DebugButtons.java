/*
 * Shows three stacked debug buttons on the main menu and turns their presses into level-progress
 * actions: relocking, clearing saved records or unlocking. Relock and unlock both set the global
 * unlock-all flag. Relock and clear also go through a results saver built over persistent storage.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.TextureID;
import gles.text.Font;

import zenrelio.game.results.ResultsLocalSaver;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.hud.huds.home.MainMenuHud;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.ComponentList;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.util.settings.GameVariables;
import zenbenix.util.storage.PersistentStorage;

public strictfp class DebugButtons extends CascadingComponent 
{
	private final ComponentList<MenuButton> buttons = new ComponentList<MenuButton>(this);
	private final Font font = Font.CONSOLA_MONO;
	private final ResultsLocalSaver resultsLocalSaver;
	
	public DebugButtons(MainMenuHud parent, float x, float y, LevelManager levelManager)
	{
		super(parent);
		// The saver is built once from the level manager and persistent storage, and the relock
		// and clear actions share it.
		resultsLocalSaver = new ResultsLocalSaver(levelManager, PersistentStorage.getInstance());
		setTargetPosition(x, y);
		setTargetDimensions(1, 1);
		// All three buttons share x 0, width 0.8 and height 0.15, and their y steps by 0.15 from
		// -0.15 to 0.15.
		buttons.add(new MenuButton(this, "Relock", "Relock", font, 0, -0.15f, 0.8f, 0.15f, Color.GREEN, TextureID.EMPTY));
		buttons.add(new MenuButton(this, "Clear", "Clear", font, 0, 0.0f, 0.8f, 0.15f, Color.GREEN, TextureID.EMPTY));
		buttons.add(new MenuButton(this, "Unlock", "Unlock", font, 0, 0.15f, 0.8f, 0.15f, Color.GREEN, TextureID.EMPTY));
	}

	@Override
	public InputHandler getInputHandler() 
	{
		return buttons.getInputHandler();
	}

	@Override
	public void childComponentCall(String who, String what) 
	{
		// Only PRESSED events act, and a name that matches no button is ignored.
		if(what.equals("PRESSED"))
		{
			if(who.equals("Relock"))
				relockLevels();
			else if(who.equals("Clear"))
				clearLevelRecords();
			else if(who.equals("Unlock"))
				unlockLevels();
		}
	}
	
	
	private void relockLevels() 
	{
		GameVariables.UNLOCK_ALL_LEVELS = false;
		resultsLocalSaver.relockLevels();
	}

	private void clearLevelRecords() 
	{
		resultsLocalSaver.clearLevelRecords();
	}
	private void unlockLevels()
	{
		// Unlocking only sets the flag and prints a line; it does not call the saver.
		GameVariables.UNLOCK_ALL_LEVELS = true;
		System.out.println("Unlocked all levels");
	}

	@Override
	public void draw(GraphicsEngine graphicsEngine) 
	{
		buttons.draw(graphicsEngine);
	}

	@Override
	public void userTick(float dt) 
	{
		buttons.tick(dt);
	}

}
