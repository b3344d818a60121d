/*
 * Shows an item's star price as a tag in the lower right of its parent. The text is coloured by
 * whether the wallet balance covers the price, and the tag is no longer drawn once the wallet owns
 * the item under the "ninro" key.
 */
package zenrelio.hud.huds.shop;

import gles.Color;
import gles.GraphicsEngine;
import gles.text.Font;

import zenrelio.ui.graphics.NinroTextureID;

import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.CascadingComponent;
import zenbenix.menusystem.common.MenuButton;
import zenbenix.util.wallet.ZenbeNixWallet;
import zenbenix.util.wallet.UnlockableContent;

public strictfp class MenuPriceTag extends MenuButton {

    private final ZenbeNixWallet wallet;
    private final UnlockableContent unlockableContent;

    public MenuPriceTag(CascadingComponent parent, UnlockableContent unlockableContent, ZenbeNixWallet wallet) {
        super(parent, "UnusedMenuPriceTagName", unlockableContent.getStarPrice()+"", Font.CONSOLA_MONO, 0, 0, 0, 0,  Color.WHITE, NinroTextureID.MENU_PRICE_TAG);
        this.wallet = wallet;
        this.unlockableContent = unlockableContent;

        Vector2 targetDimensions = parent.getTargetDimensions();
        float width = targetDimensions.x;
        float height = targetDimensions.y;

        // The tag's size and inset come from the parent's target size. For a 1.4 × 0.2 parent the
        // tag is about 0.081 × 0.118 and sits near (0.596, −0.059), 6% in from the right and
        // bottom edges.
        float tagScaleY = height / 1.7f;
        float tagScaleX = tagScaleY / 1.45f;
        float tagX = (width / 2) - (tagScaleX/4) - 0.06f * width;
        float tagY = (-height / 2) + (tagScaleY/4) + 0.06f * height;

        this.setTargetPosition(tagX, tagY);
        this.setTargetDimensions(tagScaleX, tagScaleY);
    }

    @Override
    protected void drawText(GraphicsEngine graphicsEngine, float x, float y, float height, Color color) {
        // Moves the text down by 0.6 of its height within the tag.
        float coorY = y - 0.6f *height;
        boolean canAfford = false;
        // This is checked on every draw, so the colour follows the balance as it changes.
        if(wallet.getCurrencyAvailable() >= unlockableContent.getStarPrice()) canAfford = true;
        super.drawText(graphicsEngine, x, coorY, height, canAfford ? Color.GREEN : Color.RED);
    }

    @Override
    public void draw(GraphicsEngine graphicsEngine) {
        if(!wallet.has("ninro", unlockableContent)) super.draw(graphicsEngine);
    }
}
