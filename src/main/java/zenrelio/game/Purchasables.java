/*
 * Declares a fixed catalogue of purchasable items as shared static constants, each pairing a
 * dotted identifier string with a display name.
 */
package zenrelio.game;

public class Purchasables {

    /**
     * Holds an identifier and a display name; both fields are public and non-final, so any holder
     * of a constant can reassign them for every other reader of it.
     */
    public static strictfp class PurchasableItem {
        public String itemId;
        public String itemName;

        public PurchasableItem(String itemId, String itemName) {
            this.itemId = itemId;
            this.itemName = itemName;
        }
    }

    public static final PurchasableItem hundredStars = new PurchasableItem("zenrelio.stars.hundred", "Hundred Stars Pack");
    public static final PurchasableItem fiftyStars = new PurchasableItem("zenrelio.stars.fifty", "Fifty Stars Pack");
    public static final PurchasableItem thirtyStars = new PurchasableItem("zenrelio.stars.thirty", "Thirty Stars Pack");
    public static final PurchasableItem tenStars = new PurchasableItem("zenrelio.stars.ten", "Ten Stars Pack");
    public static final PurchasableItem support = new PurchasableItem("zenrelio.support", "Support");
}
