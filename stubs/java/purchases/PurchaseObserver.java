// Stand-in for the In-app Billing v2 observer base class (the v2 service layer cannot be had
// here; see BillingService).
package purchases;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing answers. ResponseHandler calls these through the Handler given here, so
 * they run on that Handler's thread (the UI thread).
 */
public abstract class PurchaseObserver {
    final Handler handler;

    public PurchaseObserver(Activity activity, Handler handler) {
        this.handler = handler;
    }

    public abstract void onBillingSupported(boolean supported);

    public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

    public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode);

    public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode);
}
