/*
 * Hands out PersistentStorage objects either by a single name or by directory and file name, with
 * private and public variants.
 */
package zenbenix.util.storage;

public interface PersistentStorageManager {
    PersistentStorage getStorage(String name);
    PersistentStorage openPrivate(String storageDirectory, String storageFileName);
    PersistentStorage openPublic(String storageDirectory, String storageFileName);
}
