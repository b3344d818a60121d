/*
 * An item sold for stars; ZenbeNixWallet uses getStorageName as its storage key and getStarPrice
 * as its cost.
 */
package zenbenix.util.wallet;

import java.util.ArrayList;

public interface UnlockableContent {
    ArrayList<String> getDescription();

    String getHumanName();

    String getStorageName();

    int getStarPrice();
}
