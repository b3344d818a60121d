// Stand-in for the In-app Billing v2 constants (the v2 service layer cannot be had here; see
// BillingService).
package purchases;

public class Consts {

    /** State of a purchase as the store reports it. */
    public enum PurchaseState {
        PURCHASED,
        REFUNDED,
    }

    /** Answer codes of the billing requests. */
    public enum ResponseCode {
        RESULT_OK,
        RESULT_USER_CANCELED,
        RESULT_BILLING_UNAVAILABLE,
    }
}
