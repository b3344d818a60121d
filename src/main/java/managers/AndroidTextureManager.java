/*
 * Loads textures from Android drawable resources into GL textures and binds them, keyed by each
 * TextureID's integer value. A file name is first turned into a resource ID, then the bitmap is
 * decoded and its pixels are uploaded into a GL texture that is created on first use and reused on
 * reload. Shutdown deletes every GL texture. Clear only empties the map.
 */
package managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import gles.SoulGL2;
import gles.TextureID;

import java.util.HashMap;

import zenrelio.main.AndroidResourceIDConverter;

import zenbenix.managers.TextureManager;

public strictfp class AndroidTextureManager extends TextureManager {

	private final HashMap<Integer, AndroidTexture> textures = new HashMap<>();
	private final AndroidResourceIDConverter translator;
	private final Context context;

	public AndroidTextureManager(final Context context, final AndroidResourceIDConverter translator) {
		this.translator = translator;
		this.context = context;
	}

	@Override
	protected void internalLoadTexture(final SoulGL2 gl, final String fileName, final TextureID textureID) {
		makeTexture(gl, translator.textureToAndroidResourceID(fileName), textureID);
	}

	protected void makeTexture(final SoulGL2 gl, final int resource, final TextureID textureID) {
		final Bitmap bitmap = loadBitmap(resource);
		// Reloading an ID reuses its existing GL texture name, so the upload replaces the old
		// image instead of allocating a new texture.
		if (!textures.containsKey(textureID.getValue())) {
			textures.put(textureID.getValue(), new AndroidTexture(gl));
		}
		// 3553 = GL_TEXTURE_2D
		gl.glBindTexture(3553, textures.get(textureID.getValue()).getValue());
		// Uploads to mipmap level 0 of whichever texture is bound, so the bind above must come
		// first.
		GLUtils.texImage2D(3553, 0, bitmap, 0);
		// Once the pixels are uploaded to GL the bitmap is no longer needed, so its memory is
		// released at once.
		bitmap.recycle();
	}

	private Bitmap loadBitmap(final int resource) {
		return BitmapFactory.decodeResource(context.getResources(), resource);
	}

	@Override
	public void internalBindTexture(final SoulGL2 gl, final TextureID textureID) {
		// Binding an ID that was never loaded makes get return null, which throws
		// NullPointerException.
		gl.glBindTexture(3553, textures.get(textureID.getValue()).getValue());
	}

	@Override
	public void internalShutdown(final SoulGL2 gl) {
		for (final AndroidTexture texture : textures.values()) {
			texture.delete(gl);
		}
	}

	@Override
	protected void internalClear() {
		textures.clear();
	}

	/**
	 * Holds one GL texture name in a one-element array, because glGenTextures fills an array and
	 * glDeleteTextures reads one.
	 */
	public strictfp class AndroidTexture {
		private int[] texture = new int[1];

		public AndroidTexture(final SoulGL2 gl) {
			gl.glGenTextures(1, texture, 0); // Generate one texture ID
		}

		public int getValue() {
			return texture[0];
		}

		public void delete(final SoulGL2 gl) {
			gl.glDeleteTextures(1, texture, 0);
		}
	}

}
