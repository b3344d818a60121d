package gles.textureatlas;

import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.TextureID;

import java.nio.ByteBuffer;

// Texture atlas whose slots are filled at runtime.
public strictfp class DynamicTextureAtlas {
	private int texGLName; // the texture's GL-name
	private final int slots_x;
	private final int slots_y;
	private final int myHeight;
	private final int myWidth;

	// Creates a new texture atlas, in which textures can be loaded later at runtime.
	public DynamicTextureAtlas(final GraphicsEngine engine, final int width, final int height, final int slots_x, final int slots_y) {
		final int[] storage = new int[1];
		final SoulGL2 gl = engine.getGL();
		gl.glGenTextures(1, storage, 0); // allocate the texture
		texGLName = storage[0];
		gl.glBindTexture(3553, texGLName); // GL_TEXTURE_2D
		this.slots_x = slots_x;
		this.slots_y = slots_y;
		myHeight = height;
		myWidth = width;

		// Zero-filled RGBA buffer at 4 bytes per pixel, so every slot starts transparent black;
		// e.g. 512x512 allocates 1,048,576 bytes.
		final ByteBuffer data = ByteBuffer.allocate(width * height * 4);

		// GL_TEXTURE_2D, 4 components, GL_RGBA, GL_UNSIGNED_BYTE
		gl.glTexImage2D(3553, 0, 4, width, height, 0, 6408, 5121, data);

		// GL_TEXTURE_MIN_FILTER / GL_TEXTURE_MAG_FILTER = GL_LINEAR
		gl.glTexParameteri(3553, 10241, 9729);
		gl.glTexParameteri(3553, 10240, 9729);

		data.clear();
	}

	public void loadTextureToSlot(final GraphicsEngine engine, final TextureID textureID, final int slotID) {
		final SoulGL2 gl = engine.getGL();
		// Slots are numbered row by row: with slots_x 4 and width 1024, slot 6 sits in column 2 (x
		// 512) of row 1.
		final int x_offset = (slotID % slots_x) * (myWidth / slots_x);
		final int y_offset = (slotID / slots_x) * (myHeight / slots_y);
		final int subTexWidth = 256; // todo: fill in data.
		final int subTexHeight = 256;
		final ByteBuffer textureData = null;
		gl.glTexSubImage2D(3553, 0, x_offset, y_offset, subTexWidth, subTexHeight, 6408, 5121, textureData);

	}

}
