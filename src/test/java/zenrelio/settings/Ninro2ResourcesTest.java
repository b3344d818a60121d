/*
 * Loads every texture set through a GraphicsEngine whose texture manager decodes the matching
 * bitmap instead of uploading it. It then checks the count, the power-of-two sizes of repeating
 * textures and each sheet's size. Sounds and music go through a sound manager that records each
 * path before registering it.
 */
package zenrelio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import gles.DefaultTextureLoader;
import gles.GraphicsEngine;
import gles.SoulGL2;
import gles.TextureID;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;

import managers.AndroidTextureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenrelio.main.AndroidResourceIDConverter;
import zenrelio.sounds.AndroidSoundManager;

import zenbenix.sounds.MusicID;
import zenbenix.sounds.SoundID;
import zenbenix.sounds.SoundManager;

/**
 * Every texture and sound the loaders register must be a resource of the app, and the images must
 * have the pixel sizes the atlas and font code assume.
 */
@RunWith(RobolectricTestRunner.class)
public class Ninro2ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyTextureResolvesWithTheSizeItsCodeAssumes() {
        // Keyed by file name, so a texture loaded twice counts once in the totals below.
        final HashMap<String, Bitmap> images = new HashMap<>();
        final HashSet<String> repeating = new HashSet<>();
        final AndroidResourceIDConverter converter = new AndroidResourceIDConverter();
        GraphicsEngine engine = new GraphicsEngine(new AndroidTextureManager(context, converter) {
            // Decodes the bitmap instead of uploading it; decodeResource gives null for a resource
            // it cannot read, and the per-name check below catches that.
            @Override
            protected void internalLoadTexture(SoulGL2 gl, String fileName, TextureID textureID) {
                // Resolves through the game's own converter, which throws for a missing R field.
                images.put(fileName, BitmapFactory.decodeResource(context.getResources(), converter.textureToAndroidResourceID(fileName)));
            }

            // Records the name, then keeps the normal path; the size check looks up each recorded
            // name in images.
            @Override
            public void loadRepeatingTexture(SoulGL2 gl, String fileName, TextureID textureID) {
                repeating.add(fileName);
                super.loadRepeatingTexture(gl, fileName, textureID);
            }
        });
        // A GL interface whose every call does nothing and answers null. It is handed to the
        // engine before any texture is loaded, so no real GL context is needed.
        engine.startNewFrame((SoulGL2) Proxy.newProxyInstance(SoulGL2.class.getClassLoader(), new Class<?>[]{SoulGL2.class}, (p, m, a) -> null));

        DefaultTextureLoader.loadDefaultTextures(engine);
        Ninro2TextureLoader.loadSplashScreenTextures(engine);
        Ninro2TextureLoader.loadNinroTextures(engine);

        // Counts distinct file names across all three loaders.
        assertEquals(43, images.size());
        for (String name : images.keySet()) {
            assertNotNull(name, images.get(name));
        }
        assertEquals(9, repeating.size());
        for (String name : repeating) {
            int w = images.get(name).getWidth(), h = images.get(name).getHeight();
            // A power of two has exactly one set bit: 512 gives 1, while 640 (512 + 128) gives 2.
            assertTrue(name, Integer.bitCount(w) == 1 && Integer.bitCount(h) == 1);
        }
        // Sheet sizes given to the atlases in Ninro2TextureLoader and the FontData tables.
        String[] sizes = {"menu_common 1024 512", "reward_stars 512 256", "n2_hero_icons 512 512", "objects 512 512",
                "decorations 1024 1024", "menu_decoration_leaves 256 256", "shop_items 1024 1024", "star_colored 512 512",
                "font_lenka 512 512", "font_consola_mono 512 512"};
        for (String size : sizes) {
            // Splits an entry such as "menu_common 1024 512" into name, width and height; the
            // sizes are compared as one string, so a failure shows both pairs.
            String[] s = size.split(" ");
            Bitmap image = images.get(s[0] + ".png");
            assertEquals(size, s[1] + " " + s[2], image.getWidth() + " " + image.getHeight());
        }
    }

    @Test
    public void everySoundAndMusicResolvesToARawResource() {
        final HashSet<String> paths = new HashSet<>();
        // Installs the recording manager as the shared instance that the sound loaders register
        // through.
        SoundManager.setInstance(new AndroidSoundManager(context) {
            @Override
            public void internalAddSound(SoundID soundID, String path) {
                paths.add(path);
                super.internalAddSound(soundID, path);
            }

            @Override
            public void internalAddMusic(MusicID musicID, String path) {
                paths.add(path);
                super.internalAddMusic(musicID, path);
            }
        });

        Ninro2SoundLoader.loadSplashScreenSounds();
        Ninro2SoundLoader.loadSounds();

        // Counts distinct paths, so a sound and a music track on one file count once.
        assertEquals(51, paths.size());
    }
}
