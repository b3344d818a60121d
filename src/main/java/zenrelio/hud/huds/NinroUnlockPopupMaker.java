/*
 * Builds a yes/no popup for buying unlockable content with stars. If the wallet is short, it sends
 * a notification instead and returns null, so callers must handle a null popup.
 */
package zenrelio.hud.huds;

import gles.Color;
import gles.text.Font;

import java.util.ArrayList;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.managers.NotificationMessage;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.MenuComponent;
import zenbenix.menusystem.common.MenuChoicePopup;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.wallet.ZenbeNixWallet;
import zenbenix.util.wallet.UnlockableContent;

public class NinroUnlockPopupMaker
{
	private static final Font font = Font.CONSOLA_MONO;
	
	public static strictfp CascadingComponent makeContentDialog(final MenuComponent parent, final UnlockableContent content, final ZenbeNixWallet wallet, final MessageSystem messageSystem)
	{
		CascadingComponent popup = null;
		// A price equal to the available stars counts as affordable.
		if(content.getStarPrice() <= wallet.getCurrencyAvailable())
		{
			// The description is copied into a new list, so the lines appended below do not change
			// the content's own list.
			ArrayList<String> description = new ArrayList<String>(content.getDescription());
			description.add("");
			description.add(content.getHumanName()+" costs ^g" + content.getStarPrice() + " ^wstars.");
			description.add("You have ^g" + wallet.getCurrencyAvailable() + " ^wstars available.");
			description.add("Unlock ^g" + content.getHumanName() + "^w?");
			popup = new MenuChoicePopup(parent, content.getHumanName(), description, Color.GOLDEN, Color.WHITE, 0.12f, 0.10f, NinroTextureID.Menu.OPAQUE_FRAME, NinroTextureID.MENU_YES, NinroTextureID.MENU_NO, font);
		}
		else
		{
			// Reports available over price: 3 stars against a price of 5 shows 3/5.
			messageSystem.send(new NotificationMessage("Not enough stars! ^r" + wallet.getCurrencyAvailable() + "/"+ content.getStarPrice()));
		}
		return popup;
	}
}
