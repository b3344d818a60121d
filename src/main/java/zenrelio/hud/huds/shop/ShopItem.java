/*
 * Holds one shop offer's display data and its store link. requestPurchase forwards a buy request
 * to the purchase manager using the purchasable's item id.
 */
package zenrelio.hud.huds.shop;

import gles.TextureID;

import java.util.ArrayList;

import zenrelio.game.Purchasables;

import zenbenix.managers.ServiceManager;

public strictfp class ShopItem {

    private final String caption;
    private final ArrayList<String> description;
    private final TextureID icon;
    private final String price;
    private final Purchasables.PurchasableItem purchasable;
    private final int starIncrement;

    public ShopItem(String caption, int starIncrement, ArrayList<String> description, TextureID icon, String price, Purchasables.PurchasableItem purchasable) {
        this.caption = caption;
        // The list is kept as passed, so later changes the caller makes to it show up through
        // getDescription.
        this.description = description;
        this.icon = icon;
        this.price = price;
        this.purchasable = purchasable;
        this.starIncrement = starIncrement;

    }

    public int getStarIncrement() {
        return starIncrement;
    }

    public String getCaption() {
        return caption;
    }

    public ArrayList<String> getDescription() {
        return description;
    }

    public TextureID getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public Purchasables.PurchasableItem getPurchasable() {
        return purchasable;
    }

    /**
     * Returns false for every item, so ShopItemButton always starts with the price label rather
     * than the bought mark.
     */
    public boolean isPurchased() {
        return false;
    }

    public void requestPurchase() {
        // ShopMenu.onPurchaseEvent compares the reported item id with this same field to find how
        // many stars to credit.
        ServiceManager.purchaseManager.requestPurchase(purchasable.itemId);
    }
}
