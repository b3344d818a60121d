package zenbenix.managers;

import java.util.Set;

/**
 * Handles all the platform specific parts of purchases.
 */
public interface PurchaseManager {
    /**
     * Requests the purchase of the item with the given id.
     */
    void requestPurchase(String id);

    /**
     * Returns the string identifiers of all items the player currently has.
     */
    Set<String> getOwnedItems();

    /**
     * Returns whether or not the user has purchased this item.
     */
    boolean has(String id);
}
