/*
 * Opens bundled Android assets by name through the Context's asset manager. Any IOException
 * becomes an unchecked AssetException that keeps the asset name and the original cause.
 */
package managers;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import zenbenix.managers.AssetException;
import zenbenix.managers.AssetManager;

public strictfp class AndroidAssetManager extends AssetManager {

	private final android.content.res.AssetManager assetManager;

	public AndroidAssetManager(final Context context) {
		assetManager = context.getAssets();
	}

	@Override
	protected InputStream getInternal(final String asset) {
		try {
			return assetManager.open(asset);
		} catch (final IOException e) {
			throw new AssetException("Could not open asset: " + asset, e);
		}
	}

}
