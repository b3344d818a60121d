// Stand-in for the In-app Billing v2 purchase database (the v2 service layer cannot be had here;
// see BillingService). The stand-in never records a purchase, so the table is always empty.
package purchases;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

public class PurchaseDatabase {

    public PurchaseDatabase(Context context) {
    }

    /** @return the purchased items, one row each, product ID in column "_id"; never null. */
    public Cursor queryAllPurchasedItems() {
        return new MatrixCursor(new String[] {"_id"});
    }

    public void close() {
    }
}
