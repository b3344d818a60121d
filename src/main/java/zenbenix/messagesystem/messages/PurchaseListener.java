/*
 * Notified with an item id and whether its purchase succeeded.
 */
package zenbenix.messagesystem.messages;

public interface PurchaseListener {
    void onPurchaseEvent(String purchaseId, boolean success);
}
