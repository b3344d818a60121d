/*
 * Holds the current surface size in pixels: it starts from the constructor's values and is
 * overwritten whenever the message system delivers a screen size change to this registered
 * listener.
 */
package gles.view;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.messagesystem.messages.ScreenSizeChangedMessage;
import zenbenix.messagesystem.messages.ScreenSizeChangedMessageListener;

/**
 * The pixel size of the surface the world is drawn on, kept current by ScreenSizeChangedMessage.
 */
public strictfp class CameraSurface implements ScreenSizeChangedMessageListener {
	private int width;
	private int height;

	public CameraSurface(int width, int height, MessageSystem messageSystem) {
		this.width = width;
		this.height = height;
		// Registration is what lets later size changes replace the constructor's values.
		messageSystem.registerListener(ScreenSizeChangedMessage.class, this);
	}

	@Override
	public void onScreenSizeChanged(int width, int height) {
		// Both values are stored as delivered, without checks.
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
