/*
 * Global static slots for service implementations. Readers get whatever was last assigned, which
 * is null until then.
 */
package zenbenix.managers;

import zenbenix.util.FileIO;
import zenbenix.util.storage.PersistentStorageManager;

public class ServiceManager {
    public static KeyboardManager keyboardManager;
    public static PersistentStorageManager persistentStorageManager;
    public static PurchaseManager purchaseManager;
    public static FileIO fileIO = null;
}
