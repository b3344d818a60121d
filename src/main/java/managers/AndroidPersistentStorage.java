/*
 * Key-value storage backed by a private SharedPreferences file. Writes are gathered in one lazily
 * created Editor and reach the preferences only when flush commits it, so reads through settings
 * don't see unflushed saves or removals. Numeric and boolean getters check contains first and
 * return null for absent keys.
 */
package managers;

import android.content.Context;
import android.content.SharedPreferences;

import zenbenix.util.storage.PersistentStorage;

public strictfp class AndroidPersistentStorage extends PersistentStorage {

	private final SharedPreferences settings;
	private SharedPreferences.Editor editor;

	public AndroidPersistentStorage(final Context context, final String storageName) {
		settings = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
	}

	private SharedPreferences.Editor getEditor() {
		// One editor is shared by every save and remove until the next flush.
		if (editor == null) {
			editor = settings.edit();
		}
		return editor;
	}

	@Override
	public void flush() {
		if (editor != null) {
			// commit writes synchronously. Dropping the editor afterwards makes the next save
			// start a fresh batch.
			editor.commit();
			editor = null;
		}
	}

	@Override
	public void save(final String name, final String value) {
		getEditor().putString(name, value);
	}

	@Override
	public void save(final String name, final Integer value) {
		// The boxed value is unboxed here, so a null value throws NullPointerException.
		getEditor().putInt(name, value);
	}

	@Override
	public void save(final String name, final Float value) {
		getEditor().putFloat(name, value);
	}

	@Override
	public void save(final String name, final Long value) {
		getEditor().putLong(name, value);
	}

	@Override
	public void save(final String name, final Boolean value) {
		getEditor().putBoolean(name, value);
	}

	@Override
	public void remove(final String name) {
		getEditor().remove(name);
	}

	@Override
	public boolean contains(final String name) {
		return settings.contains(name);
	}

	@Override
	public String getString(final String name) {
		return settings.getString(name, null);
	}

	@Override
	public Float getFloat(final String name) {
		// The 0 default is never returned, since contains is checked first. A key stored with
		// another type makes SharedPreferences throw ClassCastException.
		return settings.contains(name) ? settings.getFloat(name, 0) : null;
	}

	@Override
	public Integer getInteger(final String name) {
		return settings.contains(name) ? settings.getInt(name, 0) : null;
	}

	@Override
	public Long getLong(final String name) {
		return settings.contains(name) ? settings.getLong(name, 0) : null;
	}

	@Override
	public Boolean getBoolean(final String name) {
		return settings.contains(name) ? settings.getBoolean(name, false) : null;
	}
}
