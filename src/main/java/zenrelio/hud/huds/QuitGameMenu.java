/*
 * Shows a quit confirmation panel with NO and YES buttons under a golden question label. Button
 * presses come back through childComponentCall by button name: YES sends a QuitApplicationMessage,
 * while NO, or a BACK press, asks the parent NinroHud to switch to the main menu and plays a click
 * sound. Showing and hiding only set a target position and the focus flag. The constructor ends by
 * calling hideNow.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.settings.QuitApplicationMessage;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class QuitGameMenu extends CascadingComponent {

	private final ArrayList<MenuButton> buttons = new ArrayList<MenuButton>();
	/**
	 * Holds the same buttons list as the field above, which the constructor fills after this
	 * initializer has run.
	 */
	private final InputHandler inputHandler = new ParentInputHandler(this, buttons);

	private final Font font = Font.CONSOLA_MONO;

	private final MenuBackground background = new MenuBackground(this, NinroTextureID.MENU_DETAILS_BACKGROUND);

	private final MenuLabel text = new MenuLabel(this, "Are you sure you want to quit?", font, 0.0f, 0.1f, 0.7f, Color.GOLDEN);

	public QuitGameMenu(NinroHud ninroHud) {
		super(ninroHud);

		// The label strings "NO" and "YES" are the names that childComponentCall receives as who,
		// so they must stay in step with the checks there.
		buttons.add(new TextureAtlasButton(this, "NO", -0.25f, -0.1f, 0.2f, 0.2f, NinroTextureID.MENU_NO));
		buttons.add(new TextureAtlasButton(this, "YES", 0.25f, -0.1f, 0.2f, 0.2f, NinroTextureID.MENU_YES));

		setTargetDimensions(1.0f, 0.5f);

		hideNow();
	}

	@Override
	public InputHandler getInputHandler() {
		return inputHandler;
	}

	@Override
	public void childComponentCall(String who, String what) {
		// For YES and NO the what argument is ignored, but BACK reacts only to "PRESSED".
		if(who.equals("YES")) {
			System.out.println("Quitting application.");
			getMessageSystem().send(new QuitApplicationMessage());
		} else if(who.equals("NO")) {
			((NinroHud) getParent()).activateMenu(NinroHud.MenuID.MAIN_MENU);
			getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
		} else if(who.equals("BACK") && what.equals("PRESSED")) {
			((NinroHud) getParent()).activateMenu(NinroHud.MenuID.MAIN_MENU);
			getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
		}
	}

	@Override
	public void draw(GraphicsEngine graphicsEngine) {
		// Background, label and buttons are all skipped while the panel is outside the screen for
		// the current aspect ratio.
		if(inScreen(graphicsEngine.getAspectRatio())) {
			background.draw(graphicsEngine);
			text.draw(graphicsEngine);

			for(int i = 0; i < buttons.size(); i++)
				buttons.get(i).draw(graphicsEngine);
		}
	}

	@Override
	public void userTick(float dt) {
		// cascadingTick runs only while focused, but the label and buttons below tick every frame
		// so their own animations continue while hidden.
		if(focus)
			cascadingTick(dt);

		text.tick(dt);
		for(int i = 0; i < buttons.size(); i++)
			buttons.get(i).tick(dt);
	}

	@Override
	public void show() {
		setTargetPosition(0, 0);
		focus = true;
	}

	@Override
	public void hide() {
		// Hiding moves the target 1.8 units below the centre that show() uses and removes focus,
		// which stops cascadingTick.
		setTargetPosition(0.0f, -1.8f);
		focus = false;
	}

}
