/*
 * Opens files in the app's private internal storage through the Context. Opening for write uses
 * MODE_PRIVATE, which replaces any existing content instead of appending.
 */
package managers;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import zenbenix.util.FileIO;

public strictfp class AndroidFileIO implements FileIO {
	private final Context context;

	public AndroidFileIO(final Context context) {
		this.context = context;
	}

	@Override
	public FileOutputStream openForWrite(final String fileName) {
		FileOutputStream stream = null;
		try {
			stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		} catch (final FileNotFoundException e) {
		}
		// Stays null when the file can't be opened, so callers must check the result before use.
		return stream;
	}

	@Override
	public FileInputStream openForRead(final String fileName) {
		FileInputStream stream = null;
		try {
			stream = context.openFileInput(fileName);
		} catch (final FileNotFoundException e) {
		}
		return stream;
	}
}
