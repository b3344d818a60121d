/*
 * Key-value storage kept in five in-memory maps, one per value type, loaded from and saved to a
 * plain text file in the root of the device's external storage. The constructor reads the file
 * once, one entry per line as type code, name and value. flush rewrites the whole file from the
 * maps. Saves and removes only change memory until flush runs, and one name may hold values of
 * several types at once.
 */
package managers;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import zenbenix.util.io.Parser;
import zenbenix.util.storage.PersistentStorage;

/*
	Persistent storage saved into <external storage directory>/<filename>
*/
public strictfp class AndroidSharedPersistentStorage extends PersistentStorage {
	/**
	 * Type codes written as the first token of each line; changing them would misread files that
	 * were saved earlier.
	 */
	private static final int VALUE_TYPE_STRING = 0;
	private static final int VALUE_TYPE_INT = 1;
	private static final int VALUE_TYPE_FLOAT = 2;
	private static final int VALUE_TYPE_LONG = 3;
	private static final int VALUE_TYPE_BOOLEAN = 4;
	private final HashMap<String, String> strings = new HashMap<>();
	private final HashMap<String, Integer> integers = new HashMap<>();
	private final HashMap<String, Float> floats = new HashMap<>();
	private final HashMap<String, Long> longs = new HashMap<>();
	private final HashMap<String, Boolean> booleans = new HashMap<>();
	private final String fileName;

	public AndroidSharedPersistentStorage(final String fileName) {
		this.fileName = fileName;
		// Any parse or IO failure stops loading, keeps the entries already read, and is only
		// logged, so a damaged file leaves partial data.
		try {
			final String androidFile = getStorageFileName();
			final File file = new File(androidFile);
			if (file.exists()) {
				try (final InputStream inputStream = new FileInputStream(file)) {
					final Parser inputParser = new Parser(inputStream);
					while (inputParser.hasNextLine()) {
						final String line = inputParser.parseLine();
						final Parser lineParser = new Parser(line);
						// Each line is parsed as type code, then name, then value; for example, "1
						// score 42" stores 42 under score in integers.
						final int valueType = lineParser.parseInt();
						final String valueName = lineParser.parseString();
						if (valueType == VALUE_TYPE_STRING) {
							// Skips the separating space, then takes the rest of the line as the
							// value, so string values may contain spaces.
							lineParser.ignore(" ");
							final String value = lineParser.parseRemaining();
							strings.put(valueName, value);
						} else if (valueType == VALUE_TYPE_FLOAT) {
							final Float value = lineParser.parseFloat();
							floats.put(valueName, value);
						} else if (valueType == VALUE_TYPE_INT) {
							final Integer value = lineParser.parseInt();
							integers.put(valueName, value);
						} else if (valueType == VALUE_TYPE_LONG) {
							final Long value = lineParser.parseLong();
							longs.put(valueName, value);
						} else if (valueType == VALUE_TYPE_BOOLEAN) {
							final Boolean value = lineParser.parseBoolean();
							booleans.put(valueName, value);							
						} else {
							// An unknown type code throws, the catch below handles it, and loading
							// stops at that line.
							throw new RuntimeException("AndroidSharedPersistentStorage bad valueType");					
						}
					}
				}
			}
		} catch (final Exception e) {
			System.out.println("WARNING: AndroidSharedPersistentStorage bad format: " + e);
		}
	}

	private String getStorageFileName() {
		// For example, fileName settings.txt resolves to settings.txt directly under the external
		// storage root.
		return Environment.getExternalStorageDirectory()+File.separator + fileName;
	}

	@Override
	public void flush() {
		try {
			final File file = new File(getStorageFileName());
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileOutputStream truncates the file, so each flush rewrites all content from the
			// maps, and names removed in memory disappear from disk.
			final PrintStream printStream = new PrintStream(new FileOutputStream(file));
			for (final Map.Entry<String, Integer> entry : integers.entrySet()) {
				printStream.println(VALUE_TYPE_INT + " " + entry.getKey() + " " + entry.getValue());
			}
			for (final Map.Entry<String, Float> entry : floats.entrySet()) {
				printStream.println(VALUE_TYPE_FLOAT + " " + entry.getKey() + " " + entry.getValue());
			}
			for (final Map.Entry<String, String> entry : strings.entrySet()) {
				// Null string values are left out of the file, so they are absent after a reload.
				if (entry.getValue() != null) {
					printStream.println(VALUE_TYPE_STRING + " " + entry.getKey() + " " + entry.getValue());
				}
			}
			for (final Map.Entry<String, Long> entry : longs.entrySet()) {
				printStream.println(VALUE_TYPE_LONG + " " + entry.getKey() + " " + entry.getValue());
			}
			for (final Map.Entry<String, Boolean> entry : booleans.entrySet()) {
				printStream.println(VALUE_TYPE_BOOLEAN + " " + entry.getKey() + " " + entry.getValue());
			}
			printStream.close();
		} catch (final FileNotFoundException e) {
			// Failures are only printed and the maps stay unchanged, so a later flush writes the
			// same data again.
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void save(final String name, final String value) {
		// Saving under one type leaves values with the same name in the other maps untouched.
		strings.put(name, value);
	}

	@Override
	public void save(final String name, final Integer value) {
		integers.put(name, value);
	}

	@Override
	public void save(final String name, final Float value) {
		floats.put(name, value);
	}

	@Override
	public void save(final String name, final Long value) {
		longs.put(name, value);
	}

	@Override
	public void save(final String name, final Boolean value) {
		booleans.put(name, value);
	}

	@Override
	public boolean contains(final String name) {
		// True if the name exists under any type, even though each typed getter reads only its own
		// map.
		return strings.containsKey(name) || integers.containsKey(name) || floats.containsKey(name) || longs.containsKey(name) || booleans.containsKey(name);
	}

	@Override
	public String getString(final String name) {
		return strings.get(name);
	}

	@Override
	public Float getFloat(final String name) {
		return floats.get(name);
	}

	@Override
	public Integer getInteger(final String name) {
		return integers.get(name);
	}

	@Override
	public Long getLong(final String name) {
		return longs.get(name);
	}
	
	@Override
	public Boolean getBoolean(final String name) {
		return booleans.get(name);
	}	

	@Override
	public void remove(final String name) {
		// Clears the name from all five maps, because it may have been saved under several types.
		strings.remove(name);
		integers.remove(name);
		floats.remove(name);
		longs.remove(name);
		booleans.remove(name);
	}
}
