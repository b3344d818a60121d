/*
 * Abstract typed key-value store with a single process-wide instance slot. getInstance returns
 * null until setInstance is called, and setInstance simply replaces the slot. Getters return boxed
 * types, so an implementation can answer null for a missing key; ZenbeNixWallet checks contains
 * before its counter reads and calls flush after each group of saves.
 */
package zenbenix.util.storage;

public abstract class PersistentStorage  {

    private static PersistentStorage instance = null;

    public static strictfp void setInstance(PersistentStorage newInstance) {
        instance = newInstance;
    }

    public static strictfp PersistentStorage getInstance() {
        return instance;
    }

    public PersistentStorage() {

    }

    public abstract Boolean getBoolean(String key);

    public abstract Float getFloat(String key);

    public abstract Integer getInteger(String key);

    public abstract Long getLong(String key);

    public abstract String getString(String key);

    public abstract void remove(String key);

    public abstract void save(String key, Boolean value);

    public abstract void save(String key, Float value);

    public abstract void save(String key, Integer value);

    public abstract void save(String key, Long value);

    public abstract void save(String key, String value);

    public abstract boolean contains(String key);

    public abstract void flush();

}
