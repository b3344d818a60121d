/*
 * Shows and hides the Android soft keyboard for the game's UI view, logging each request to
 * standard output.
 */
package managers;

import android.view.inputmethod.InputMethodManager;

import zenrelio.main.Ninro2UI;

import zenbenix.managers.KeyboardManager;

public strictfp class AndroidKeyboardManager implements KeyboardManager {

	private final Ninro2UI ui;
	private final InputMethodManager inputMethodManager;

	public AndroidKeyboardManager(final Ninro2UI ui, final InputMethodManager inputMethodManager) {
		this.ui = ui;
		this.inputMethodManager = inputMethodManager;
	}

	@Override
	public void showKeyboard() {
		System.out.println("Show Android soft keyboard");
		// Flags 0 asks for the keyboard without the implicit or forced show options.
		inputMethodManager.showSoftInput(ui, 0);
	}

	@Override
	public void hideKeyboard() {
		System.out.println("Hide Android soft keyboard");
		// Hiding goes by the window token of the UI view rather than by the view itself.
		inputMethodManager.hideSoftInputFromWindow(ui.getWindowToken(), 0);
	}
}
