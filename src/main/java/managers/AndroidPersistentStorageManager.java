/*
 * Keeps a registry of opened storages under a logical name. Private opens create a
 * SharedPreferences-backed store, and public opens create a text-file store in external storage.
 */
package managers;

import android.content.Context;

import java.util.TreeMap;

import zenbenix.util.storage.PersistentStorage;
import zenbenix.util.storage.PersistentStorageManager;

public strictfp class AndroidPersistentStorageManager implements PersistentStorageManager {

	private final TreeMap<String, PersistentStorage> stores = new TreeMap<>();
	private final Context context;

	public AndroidPersistentStorageManager(final Context context) {
		this.context = context;
	}

	@Override
	public PersistentStorage openPrivate(final String storageName, final String fileName) {
		// Each open builds a new storage object and replaces any earlier entry under the same
		// name, so holders of the old object keep a separate instance.
		final AndroidPersistentStorage storage = new AndroidPersistentStorage(context, fileName);
		stores.put(storageName, storage);
		return storage;
	}
	
	@Override
	public PersistentStorage openPublic(final String storageName, final String fileName) {
		final PersistentStorage storage = new AndroidSharedPersistentStorage(fileName);
		stores.put(storageName, storage);
		return storage;
	}

	@Override
	public PersistentStorage getStorage(final String storageName) {
		// Returns null for a name that was never opened.
		return stores.get(storageName);
	}

}
