/*
 * Builds the fixed list of four star packs the shop offers, from 10 to 100 stars. Each pack has a
 * caption, two description lines, an icon, a displayed price string and a store purchasable.
 */
package zenrelio.hud.huds.shop;

import java.util.ArrayList;

import zenrelio.game.Purchasables;
import zenrelio.ui.graphics.NinroTextureID;

public strictfp class NinroShopItemCreator {
    /**
     * Returns a new list on each call. The order matters because ShopMenu names each button after
     * its index here and parses that name back to find the item, so reordering changes which pack
     * a button buys.
     */
    public static ArrayList<ShopItem> createShopItems() {
        ArrayList<ShopItem> shopItems = new ArrayList<ShopItem>();

        ArrayList<String> description = new ArrayList<String>();
        description.add("Are you a little short on stars? Look no further!");
        description.add("White Dwarf is an affordable pack of 10 extra stars!");
        // The second argument is the amount ShopMenu credits to the wallet after a successful
        // purchase. The number in the caption and the price string are only displayed.
        ShopItem shopItem = new ShopItem("White Dwarf (^g10 ^yStars^w)", 10, description, NinroTextureID.Shop.WHITE_STAR, "0.99$",  Purchasables.tenStars);
        shopItems.add(shopItem);

        ArrayList<String> description1 = new ArrayList<String>();
        description1.add("Want a bit more punch? Evening Star is a healthy");
        description1.add("pack of 30 extra stars, that doesn't break your budget!");
        ShopItem shopItem1 = new ShopItem("Evening Star (^g30 ^yStars^w)", 30, description1, NinroTextureID.Shop.YELLOW_STAR, "1.99$", Purchasables.thirtyStars);
        shopItems.add(shopItem1);

        ArrayList<String> description2 = new ArrayList<String>();
        description2.add("Why go big, when you can go Giant! With the Blue");
        description2.add("Giant pack's 50 extra stars, nothing is out of reach!");
        ShopItem shopItem2 = new ShopItem("Blue Giant (^g50 ^yStars^w)", 50, description2, NinroTextureID.Shop.BLUE_STAR, "2.99$", Purchasables.fiftyStars);
        shopItems.add(shopItem2);

        ArrayList<String> description3 = new ArrayList<String>();
        description3.add("Explosive energy, for the best possible price!");
        description3.add("The Supernova pack grants you 100 stars!");
        ShopItem shopItem3 = new ShopItem("Supernova (^g100 ^yStars^w)", 100, description3, NinroTextureID.Shop.RED_STAR, "3.99$", Purchasables.hundredStars);
        shopItems.add(shopItem3);

        return shopItems;
    }
}
