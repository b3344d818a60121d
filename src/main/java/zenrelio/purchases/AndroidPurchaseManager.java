/*
 * Adapts an in-app billing service to the game's purchase-manager interface on Android. The
 * constructor binds the billing service to the activity and builds an observer that stores owned
 * items and posts purchase messages. It registers that observer with the response handler and then
 * checks billing support. The activity must forward onStart, onStop and onDestroy so the observer
 * is registered, unregistered, and finally its database is closed and the service unbound.
 * Ownership queries read the observer's live set.
 */
package zenrelio.purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.Set;

import purchases.BillingService;
import purchases.ResponseHandler;

import zenbenix.managers.PurchaseManager;
import zenbenix.messagesystem.MessageSystem;

public strictfp class AndroidPurchaseManager implements PurchaseManager {
    /**
     * new Handler() binds to the Looper of the thread that constructs this manager, so the
     * observer's posted work runs on that thread, normally the UI thread.
     */
    private final Handler mHandler = new Handler();

    private final BillingService billingService;
    private final GamePurchaseObserver purchaseObserver;

    public AndroidPurchaseManager(Activity context, MessageSystem messageSystem) {

        billingService = new BillingService();
        billingService.setContext(context);

        purchaseObserver = new GamePurchaseObserver(context, mHandler, context.getSharedPreferences("purchases", Context.MODE_PRIVATE), billingService, messageSystem);
        // Registration comes before the billing-support check so the observer is already listening
        // when responses arrive.
        ResponseHandler.register(purchaseObserver);

        if (!billingService.checkBillingSupported()) {
            System.out.println("Damn, InApp purchases not supported");
        }
    }

    @Override
    public void requestPurchase(String id) {
        if (!billingService.requestPurchase(id, null)) {
            System.out.println("Damn. InApp purchase went wrong immediately.");
        }
    }

    @Override
    public Set<String> getOwnedItems() {
        return purchaseObserver.getOwnedItems();
    }

    @Override
    public boolean has(String item) {
        // Reads the live set, so an item reports as owned only after the observer has recorded its
        // PURCHASED state.
        return getOwnedItems().contains(item);
    }

    /**
     * You must call this from your activity's {@link Activity#onStart()}
     * method.
     */
    public void onStart() {
        ResponseHandler.register(purchaseObserver);
    }

    /**
     * You must call this from your activity's {@link Activity#onStop()}
     * method.
     */
    public void onStop() {
        ResponseHandler.unregister(purchaseObserver);
    }

    /**
     * You must call this from your activity's {@link Activity#onDestroy()}
     * method.
     */
    public void onDestroy() {
        // The observer's database is closed before unbinding, and neither can be used after this
        // call.
        purchaseObserver.onDestroy();
        billingService.unbind();
    }
}
