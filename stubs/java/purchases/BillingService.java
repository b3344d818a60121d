// Stand-in for the In-app Billing v2 service layer. Its store service was shut down in 2015 and
// cannot be had here, so this answers every request the way a device without billing does:
// billing unsupported, no purchase made. It never reports a purchase.
package purchases;

import android.content.Context;

import purchases.Consts.ResponseCode;

/**
 * Takes the game's billing requests and answers each through the registered observer's
 * callbacks: unsupported, or refused with RESULT_BILLING_UNAVAILABLE.
 */
public class BillingService {

    /** A purchase request, as handed back to onRequestPurchaseResponse. */
    public class RequestPurchase {
    }

    /** A restore request, as handed back to onRestoreTransactionsResponse. */
    public class RestoreTransactions {
    }

    public void setContext(Context context) {
    }

    /**
     * @return true: the request was taken; the answer (unsupported) arrives through
     * onBillingSupported.
     */
    public boolean checkBillingSupported() {
        ResponseHandler.deliver(observer -> observer.onBillingSupported(false));
        return true;
    }

    /**
     * @return true: the request was taken; the answer arrives through onRequestPurchaseResponse,
     * and no purchase state change follows.
     */
    public boolean requestPurchase(String productId, String developerPayload) {
        RequestPurchase request = new RequestPurchase();
        ResponseHandler.deliver(observer -> observer.onRequestPurchaseResponse(request, ResponseCode.RESULT_BILLING_UNAVAILABLE));
        return true;
    }

    public boolean restoreTransactions() {
        RestoreTransactions request = new RestoreTransactions();
        ResponseHandler.deliver(observer -> observer.onRestoreTransactionsResponse(request, ResponseCode.RESULT_BILLING_UNAVAILABLE));
        return true;
    }

    public void unbind() {
    }
}
