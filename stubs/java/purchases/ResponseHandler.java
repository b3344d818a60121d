// Stand-in for the In-app Billing v2 response dispatcher (the v2 service layer cannot be had
// here; see BillingService).
package purchases;

import java.util.function.Consumer;

/**
 * Holds the one observer that billing answers go to. A single slot, so registering the same
 * observer twice still delivers each answer once.
 */
public class ResponseHandler {
    private static PurchaseObserver observer;

    public static synchronized void register(PurchaseObserver purchaseObserver) {
        observer = purchaseObserver;
    }

    public static synchronized void unregister(PurchaseObserver purchaseObserver) {
        observer = null;
    }

    /**
     * Posts an answer to the registered observer through its Handler. Answers that come while no
     * observer is registered are dropped.
     */
    static synchronized void deliver(Consumer<PurchaseObserver> answer) {
        PurchaseObserver target = observer;
        if (target != null) {
            target.handler.post(() -> answer.accept(target));
        }
    }
}
