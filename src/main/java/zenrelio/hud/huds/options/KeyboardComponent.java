/*
 * Puts an on-screen QWERTY keyboard inside a parent menu and turns each key press into a character
 * typed into the parent's input handler. Letter keys are laid out in three staggered rows, with
 * Backspace and a one-shot Shift. Shift relabels the letter keys to upper case and switches back
 * after the next letter is typed.
 */
package zenrelio.hud.huds.options;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;

public strictfp class KeyboardComponent extends CascadingComponent {
	
	/**
	 * The list holds the letter keys first, then BACKSPACE and SHIFT, and also serves as the child
	 * list for input.
	 */
	private final ArrayList<TextureAtlasButton> keys = new ArrayList<>();
	private final InputHandler inputHandler = new ParentInputHandler(this, keys);
	private boolean shiftToggle = false;

	private final Font font = Font.CONSOLA_MONO;

	public KeyboardComponent(final MenuComponent parent) {
		super(parent);

		String topRow = "qwertyuiop";
		String midRow = "asdfghjkl";
		String botRow = "zxcvbnm";

		// Each row starts 0.1 further right than the one above, and rows sit 0.18 apart
		// vertically.
		addRow(topRow, -0.73f,  0.18f);
		addRow(midRow, -0.63f,  0.00f);
		addRow(botRow, -0.53f, -0.18f);

		keys.add(new TextureAtlasButton(this, "BACKSPACE", "<---", font, 0.66f, -0.18f, 0.28f, 0.14f, Color.WHITE, Color.WHITE, NinroTextureID.MENU_KEYBOARD_BUTTON, 1.6f));
		keys.add(new TextureAtlasButton(this, "SHIFT", "Shift", font, -0.745f, -0.18f, 0.25f, 0.14f, Color.WHITE, Color.WHITE, NinroTextureID.MENU_KEYBOARD_BUTTON, 1.6f));

		setTargetDimensions(1.9f, 0.5f);
	}

	/**
	 * Keys are 0.14 wide and spaced 0.16 apart, leaving a 0.02 gap. The 10-key top row runs from x
	 * = -0.73 to 0.71.
	 */
	private void addRow(final String row, final float offset_x, final float offset_y) {
		float size_x = 0.14f;
		float size_y = 0.14f;
		float dx = 0;

		for (int i = 0; i < row.length(); ++i) {
			// The button's name is its lowercase letter, which childComponentCall reads back as
			// the character to type.
			String key = "" + row.charAt(i);
			keys.add(new TextureAtlasButton(this, key, key, font, offset_x + dx, offset_y, size_x, size_y, 1.6f, Color.WHITE, Color.WHITE, NinroTextureID.MENU_KEYBOARD_BUTTON));
			dx += 0.16f;
		}
	}

	@Override
	public InputHandler getInputHandler() {
		return inputHandler;
	}

	@Override
	public void childComponentCall(final String who, final String what) {
		getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));
		if (who.equals("BACKSPACE")) {
			// Backspace is sent as the '\b' character to the parent's handler.
			getParent().getInputHandler().onKeyTyped('\b');
		} else if (who.equals("SHIFT")) {
			shiftToggle = !shiftToggle;
			if (shiftToggle) {
				for (int i = 0; i < keys.size(); ++i) {
					String s = keys.get(i).getText();
					// Only single-character labels change, so the "<---" and "Shift" labels stay
					// as they are.
					if (s.length() == 1) {
						keys.get(i).setText(s.toUpperCase());
					}
				}
			} else {
				for (int i = 0; i < keys.size(); ++i) {
					String s = keys.get(i).getText();
					if (s.length() == 1) {
						keys.get(i).setText(s.toLowerCase());
					}
				}
			}
		} else {
			// The key name is always lowercase, so upper case comes only from the Shift state.
			char c = who.charAt(0);
			if (shiftToggle) {
				c = Character.toUpperCase(c);
				// Turns Shift off after one capital letter; this recursive call also plays a
				// second click sound.
				childComponentCall("SHIFT", null);
			}
			getParent().getInputHandler().onKeyTyped(c);
		}
	}

	@Override
	public void draw(final GraphicsEngine graphicsEngine) {
	    int i;
		// All button faces are drawn before any label, so no key face covers a neighbour's text.
		for (i = 0; i < keys.size(); ++i) {
			keys.get(i).drawPrepare();
			keys.get(i).drawButton(graphicsEngine);
		}
		for (i = 0; i < keys.size(); ++i) {
			keys.get(i).drawText(graphicsEngine);
		}
	}

	@Override
	public void userTick(final float dt) {
		for (int i = 0; i < keys.size(); ++i) {
			keys.get(i).tick(dt);
		}
	}
}
