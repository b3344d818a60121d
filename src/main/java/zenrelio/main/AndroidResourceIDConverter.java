/*
 * Turns a texture filename ending in .png into its Android drawable resource ID by reading the
 * same-named field of R.drawable through reflection, throwing RuntimeException for short, non-PNG
 * or unknown names.
 */
package zenrelio.main;

public strictfp class AndroidResourceIDConverter {
	
	public int textureToAndroidResourceID(String textureFilename) {
		// At least one character must come before the four-character .png suffix, so ".png" alone
		// is rejected.
		if (textureFilename.length() < 5) {
			throw new RuntimeException("Android texture filename was too short: " + textureFilename);
		}

		if (!textureFilename.substring(textureFilename.length()-4).equals(".png")) {
			throw new RuntimeException("Android texture filename was not *.png: " + textureFilename);
		}
		
		String filenameWithoutPNG = textureFilename.substring(0, textureFilename.length()-4);
		
		try {
			// For example "hero.png" becomes "hero" and the static int R.drawable.hero is read;
			// getInt(null) works because the field is static.
			return R.drawable.class.getDeclaredField(filenameWithoutPNG).getInt(null);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
		throw new RuntimeException("Android texture filename was not defined: " + textureFilename);
	}
	
}
