/*
 * Lets the player edit their nickname with a text box, an on-screen keyboard and accept/cancel
 * buttons, and sends the new name to the server. Accept, or READY from the text box, checks the
 * length, then locks the box, shows a loading circle and starts an edit-player task. The result
 * arrives through the EditPlayerListener callbacks, which unlock the UI. While locked, further
 * accepts are ignored, so only one edit task runs at a time.
 */
package zenrelio.hud.huds.options;

import gles.Color;
import gles.GraphicsEngine;
import gles.renderer.TextRenderer;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.game.sounds.NinroSoundID;
import zenrelio.game.sounds.PlaySoundMessage;
import zenrelio.hud.huds.NinroLoadingComponent;
import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.InputHandler;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuBackground;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.menusystem.common.MenuLabel;
import zenbenix.menusystem.common.TextInputBox;
import zenbenix.menusystem.common.TextureAtlasButton;
import zenbenix.menusystem.input.ParentInputHandler;
import zenbenix.network.SoulNet;
import zenbenix.network.TaskFactory;
import zenbenix.network.leaderboardclient.ZenbeNixPlayer;
import zenbenix.network.messages.EditPlayerListener;
import zenbenix.network.messages.EditPlayerMessage;
import zenbenix.util.StaticString;

public strictfp class ChangeNameHud extends CascadingComponent implements EditPlayerListener {

	private final Font font = Font.CONSOLA_MONO;

	private final MenuBackground background = new MenuBackground(this, Color.WHITE, NinroTextureID.MENU_POPUP);

	private final MenuButton acceptButton = new TextureAtlasButton(this, "ACCEPT", 0.4f, -0.45f, 0.3f, 0.3f,  NinroTextureID.MENU_YES);
	private final MenuButton cancelButton  = new TextureAtlasButton(this, "CANCEL", -0.4f, -0.45f, 0.3f, 0.3f,  NinroTextureID.MENU_BACK);

	private final MenuLabel infoText = new MenuLabel(this, "Set your nickname:", font, 0.0f, 0.5f, 1.3f, Color.YELLOW);
	private final TextInputBox textInputBox;
	private final NinroLoadingComponent loadingCircle = new NinroLoadingComponent(this, 0.6f, 0.3f);

	private final ArrayList<CascadingComponent> components = new ArrayList<>();
	private final InputHandler inputHandler = new ParentInputHandler(this, components);

	/**
	 * True from the moment an edit task starts until a success or fail callback arrives.
	 */
	private boolean locked = false;

	/**
	 * Built once and resent on every success.
	 */
	private final NotificationMessage playerEditSuccessNotification = new NotificationMessage("Success!");

	private final SoulNet net;

	public ChangeNameHud(final MenuComponent parent,
			final ZenbeNixPlayer player, final SoulNet net) {
		super(parent);
		// Registered before any task can be started, so a result is never missed.
		getMessageSystem().registerListener(EditPlayerMessage.class, this);

		name = "CHANGE_NAME";
		this.net = net;

		textInputBox = new TextInputBox(this, player.getNickName(), 11, font, 1.6f, TextRenderer.Align.ALIGN_LEFT);
		textInputBox.setTargetPosition(0, 0.37f);
		textInputBox.setTargetDimensions(1.0f, 0.2f);
		components.add(textInputBox);

		components.add(acceptButton);
		components.add(cancelButton);

		// The keyboard types into this HUD's input handler, which routes the keys to the text box
		// among the components.
		components.add(new KeyboardComponent(this));

		components.add(loadingCircle);
		loadingCircle.setTargetPosition(0, -0.05f);
		loadingCircle.hide();

		setTargetDimensions(1.8f, 1.1f);
		hideNow();
	}

	@Override
	public InputHandler getInputHandler() {
		// Once hidden, input goes only to the loading circle, so the buttons and text box are no
		// longer reached through this handler.
		return hasFocus() ? inputHandler : loadingCircle.getInputHandler();
	}

	@Override
	public void show() {
		focus = true;
		setTargetPosition(0, 0);
		textInputBox.captureFocus();
	}

	@Override
	public void hide() {
		focus = false;
		setTargetPosition(0, -1.5f);
		textInputBox.loseFocus();
	}

	@Override
	public void childComponentCall(final String who, final String what) {
		// Plays a click for every child call, including ones that match no branch.
		getMessageSystem().send(new PlaySoundMessage(NinroSoundID.MENU_CLICK));

		// Enter in the text box submits the name. The later branches do not match TEXT_INPUT, so
		// this path does not also cancel.
		if (!locked && who.equals("TEXT_INPUT") && what.equals("READY")) {
			textInputBox.loseFocus();
			acceptPressed();
		}

		if (who.equals("BACK")) {
			cancelPressed();
		} else if (who.equals("CANCEL")) {
			cancelPressed();
		} else if (who.equals("ACCEPT")) {
			acceptPressed();
		}
	}
	
	private void acceptPressed() {
		if (!locked) {
			StaticString newName = textInputBox.getText();
			// Names shorter than 3 characters are rejected with a notification and no task is
			// started.
			if (newName.length() < 3) {
			    getMessageSystem().send(new NotificationMessage("Name must be 3 characters or longer!"));
			} else {
			    // Copies only the first length() characters of the StaticString's char array into
			    // the new String.
			    final String newNickName = new String(newName.getCharArray(), 0, newName.length());

			    locked = true;
			    textInputBox.lock();
			    loadingCircle.show();
			    acceptButton.setEnabled(false);

			    // A new TaskFactory is built from net for each accept.
			    final TaskFactory taskFactory = new TaskFactory(net);
			    net.startTask(taskFactory.makeEditPlayerTask(newNickName));
			}
		}
	}

	private void cancelPressed() {
        hide();
        getParent().childComponentCall(this.name, "HIDE");
    }

	@Override
	public void draw(final GraphicsEngine graphicsEngine) {
		if (inScreen(graphicsEngine.getAspectRatio())) {
			background.draw(graphicsEngine);
			infoText.draw(graphicsEngine);
			
			for (int i = 0; i < components.size(); ++i) {
				components.get(i).draw(graphicsEngine);
			}
		}
	}

	@Override
	public void userTick(final float dt) {
		infoText.tick(dt);
		for (int i = 0; i < components.size(); ++i) {
			components.get(i).tick(dt);
		}
	}

	@Override
	public void onPlayerEditSuccess() {
	    locked = false;
	    textInputBox.release();
        loadingCircle.hideImmediately();
	    acceptButton.setEnabled(true);

	    // Only closes the panel if it is still shown, so a result that arrives after cancel does
	    // not hide it again.
	    if (hasFocus()) {
            getParent().childComponentCall(name, "HIDE");
            hide();
        }

	    getMessageSystem().send(playerEditSuccessNotification);
    }

    /**
     * Restores the same unlocked state as success but leaves the panel open so the player can
     * retry.
     */
    @Override
    public void onPlayerEditFail() {
        locked = false;
        textInputBox.release();
        loadingCircle.hideImmediately();
        acceptButton.setEnabled(true);

        getMessageSystem().send(new NotificationMessage("Network failure! Please try again."));
    }
}
