/*
 * A mutable purchase message: setData fills the item id and success flag and returns the same
 * instance, so one object can be refilled and sent repeatedly.
 */
package zenbenix.messagesystem.messages;

import zenbenix.messagesystem.Message;

public class PurchaseMessage implements Message<PurchaseListener> {
    private String itemId;
    private boolean success;

    public strictfp PurchaseMessage setData(String itemId, boolean success) {
        this.itemId = itemId;
        this.success = success;
        return this;
    }

    @Override
    public strictfp void arrive(PurchaseListener purchaseListener) {
        purchaseListener.onPurchaseEvent(itemId, success);
    }
}
