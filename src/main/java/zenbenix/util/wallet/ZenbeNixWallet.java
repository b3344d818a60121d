/*
 * Keeps a star balance in PersistentStorage and records which items were bought. The constructor
 * makes sure the four counters exist, then loads them; each change saves, flushes, and sends the
 * one shared NumStarsChangedMessage with the new available total. Item ownership is stored as 1 or
 * 0 under the item's storage name and cached in itemSet.
 */
package zenbenix.util.wallet;

import java.util.HashMap;

import zenbenix.messagesystem.MessageSystem;
import zenbenix.util.storage.PersistentStorage;

public strictfp class ZenbeNixWallet {

    private final NumStarsChangedMessage message = new NumStarsChangedMessage();
    private final MessageSystem msg;
    private final PersistentStorage storage;

    private int earnedStars;
    private int unsentStars;
    private int paidStars;
    private int usedStars;

    private final HashMap<String, Boolean> itemSet = new HashMap<String, Boolean>();

    private final static String earnedStarsString = "EARNED_STARS";
    private final static String unsentStarsString = "UNSENT_STARS";
    private final static String paidStarsString = "PAID_STARS";
    private final static String usedStarsString = "USED_STARS";

    public ZenbeNixWallet( PersistentStorage storage, MessageSystem msg ) {

        this.msg = msg;
        this.storage = storage;

        // Must run before the reads below: a missing key could yield a null Integer, and unboxing
        // it into the int fields would throw NullPointerException.
        sanityCheck();

        earnedStars = this.storage.getInteger(earnedStarsString);
        unsentStars = this.storage.getInteger(unsentStarsString);
        paidStars = this.storage.getInteger(paidStarsString);
        usedStars = this.storage.getInteger(usedStarsString);
    }

    private void sanityCheck() {

        if (!storage.contains(earnedStarsString)) {
            storage.save(earnedStarsString, 0);
        }

        if (!storage.contains(unsentStarsString)) {
            storage.save(unsentStarsString, 0);
        }

        if (!storage.contains(paidStarsString)) {
            storage.save(paidStarsString, 0);
        }

        if (!storage.contains(usedStarsString)) {
            storage.save(usedStarsString, 0);
        }

        storage.flush();
    }

    public void earnCurrency(int numStars) {
        earnedStars += numStars;
        storage.save(earnedStarsString, earnedStars);

        storage.flush();

        // The increased flag is numStars > 0, so earning 0 or a negative amount sends
        // starsDecreased; the delay here is 2.0 while purchaseCurrency uses 0.0.
        msg.send(message.setData(numStars>0, getCurrencyAvailable(), 2.0f));
    }

    public void purchaseCurrency(int numStars) {

        earnedStars += numStars;
        storage.save(earnedStarsString, earnedStars);

        storage.flush();

        msg.send(message.setData(numStars>0, getCurrencyAvailable(), 0.0f));
    }

    public int getCurrencyAvailable() {
        // Example: earned 10, paid 5 and used 8 give 7 available.
        return earnedStars + paidStars - usedStars;
    }

    public void purchase( String game, UnlockableContent item ) {
        final String storageName = item.getStorageName();

        // For a price of 3 the available total drops by 3; since the increased flag is price < 0,
        // that sends starsDecreased.
        usedStars += item.getStarPrice();

        storage.save(storageName, 1);
        storage.save(usedStarsString, usedStars);

        storage.flush();

        // Updating the cache lets has return true without another storage read.
        itemSet.put(storageName, true);

        msg.send( message.setData(item.getStarPrice()<0, getCurrencyAvailable(), 0.0f));
    }

    public boolean has( String game, UnlockableContent item ) {
        boolean hasItem = false;

        final String storageName = item.getStorageName();

        // A cached entry, true or false, wins over storage, so storage changes made outside this
        // wallet are not seen after the first lookup.
        final Boolean cachedValue = itemSet.get(storageName);

        if (cachedValue != null) {
            hasItem = cachedValue.booleanValue();
        } else {
            Integer value = storage.getInteger(storageName);
            if (value != null) {
                // Any positive stored value counts as owned; 0, as written by remove, does not.
                if (value.intValue() > 0)
                    hasItem = true;
                itemSet.put(storageName, hasItem);
            } else {
                itemSet.put(storageName, false);
            }
        }

        return hasItem;
    }

    public void remove(String game, UnlockableContent item) {
        final String storageName = item.getStorageName();

        if ( storage.contains(storageName) ) {
            storage.save(storageName, 0);
            storage.flush();
        }

        // The cache is set to false even when the key was never stored.
        itemSet.put(storageName, false);
    }
}
