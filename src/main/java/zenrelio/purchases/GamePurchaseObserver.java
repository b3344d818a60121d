/*
 * Keeps an in-memory set of owned item ids and forwards purchase and refund events to the message
 * system. Billing callbacks arrive through the PurchaseObserver base class. When billing is
 * supported, transactions are restored once; a boolean in shared preferences, set only after a
 * successful restore, skips later requests. A PURCHASED state adds the id to the set and sends a
 * message carrying true. A REFUNDED state sends false without changing the set. A helper can also
 * read purchased ids from the database on a worker thread and merge them into the set on the
 * handler's thread.
 */
package zenrelio.purchases;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

import purchases.BillingService;
import purchases.Consts;
import purchases.PurchaseDatabase;
import purchases.PurchaseObserver;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.messagesystem.messages.PurchaseMessage;

/**
 * Tracks owned items and forwards purchase state changes to the message system.
 */
public class GamePurchaseObserver extends PurchaseObserver {

    /**
     * Preference key. A true value means transactions were already restored, so restoreDatabase
     * sends no further restore request.
     */
    private static final String DB_INITIALIZED = "db_initialized";

    public static strictfp class CatalogEntry {
        public String sku;
        public String nameId;
        public Managed managed;

        public CatalogEntry(String sku, String nameId, Managed managed) {
            super();
            this.sku = sku;
            this.nameId = nameId;
            this.managed = managed;
        }
    }

    private enum Managed {MANAGED, UNMANAGED}

    /**
     * One instance is refilled through setData for every event instead of building a new message
     * for each send.
     */
    private final PurchaseMessage purchaseMessage = new PurchaseMessage();
    /**
     * A plain HashSet with no locking. The database merge writes to it through the handler, and
     * the state callbacks write to it directly.
     */
    private Set<String> ownedItems = new HashSet<String>();
    private Handler mHandler;

    private final SharedPreferences preferences;

    private BillingService mBillingService;
    private PurchaseDatabase mPurchaseDatabase;

    /**
     * Opened once in the constructor. It is requeried after each purchase state change.
     */
    private Cursor ownedItemsDatabaseCursor;

    private final MessageSystem messageSystem;

    public GamePurchaseObserver(Activity activity, Handler handler, SharedPreferences sharedPreferences, BillingService service, MessageSystem messageSystem) {
        super(activity, handler);
        mHandler = handler;
        preferences = sharedPreferences;
        mBillingService = service;
        mPurchaseDatabase = new PurchaseDatabase(activity);
        ownedItemsDatabaseCursor = mPurchaseDatabase.queryAllPurchasedItems();
        this.messageSystem = messageSystem;
    }

    public strictfp Set<String> getOwnedItems() {
        return ownedItems;
    }

    public strictfp void onDestroy() {
        mPurchaseDatabase.close();
    }

    @Override
    public strictfp void onBillingSupported(boolean supported) {
        if (supported == true) {
            restoreDatabase();
        } else {
            System.out.println("InApp purchases not supported.");
        }
    }

    @Override
    public strictfp void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {

        if (developerPayload == null) {
            System.out.println(itemId + purchaseState.toString());
        } else {
            System.out.println(itemId + purchaseState + "\n\t" + developerPayload);
        }

        // Only PURCHASED and REFUNDED produce messages. Every other state is only logged, though
        // the cursor is still requeried below.
        if (purchaseState == Consts.PurchaseState.PURCHASED) {
            ownedItems.add(itemId);
            messageSystem.send(purchaseMessage.setData(itemId, true));
        } else if (purchaseState == Consts.PurchaseState.REFUNDED) {
            messageSystem.send(purchaseMessage.setData(itemId, false));
        }
        ownedItemsDatabaseCursor.requery();
    }

    @Override
    public strictfp void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
            System.out.println("sending purchase request");
        } else if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
            System.out.println("dismissed purchase dialog");
        } else {
            System.out.println("request purchase returned " + responseCode);
        }
    }

    @Override
    public strictfp void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
        // Only RESULT_OK sets the flag. After any error it stays false, so the next
        // onBillingSupported(true) asks for a restore again. commit writes synchronously.
        if (responseCode == Consts.ResponseCode.RESULT_OK) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(DB_INITIALIZED, true);
            edit.commit();
        } else {
            System.out.println("RestoreTransactions error: " + responseCode);
        }
    }

    /**
     * Requests a restore of the user's transactions unless the database
     * has already been initialized.
     */
    private strictfp void restoreDatabase() {
        // Defaults to false, so the first supported-billing callback on a fresh install requests a
        // restore.
        boolean initialized = preferences.getBoolean(DB_INITIALIZED, false);
        if (!initialized) {
            mBillingService.restoreTransactions();
        }
    }

    private strictfp void initializeOwnedItems() {
        // The database query and cursor walk run on a new thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInitializeOwnedItems();
            }
        }).start();
    }

    /**
     * Reads the database and adds the purchased items to the set of owned items.
     */
    private strictfp void doInitializeOwnedItems() {
        Cursor cursor = mPurchaseDatabase.queryAllPurchasedItems();
        // A null cursor means nothing is read and the owned set is left unchanged.
        if (cursor == null) {
            return;
        }

        // This local set shadows the field. It is filled off-thread, and only the final merge
        // touches the shared field.
        final Set<String> ownedItems = new HashSet<String>();
        try {
            // Each row's "_id" value is taken as the product id. A missing column throws here, and
            // the finally block still closes the cursor.
            int productIdCol = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                String productId = cursor.getString(productIdCol);
                ownedItems.add(productId);
            }

        } finally {
            cursor.close();
        }

        // Merge the read items into ownedItems on the handler's thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // addAll merges without clearing, so ids already added by purchase callbacks are
                // kept alongside the database rows.
                GamePurchaseObserver.this.ownedItems.addAll(ownedItems);
            }
        });
    }
}
