/*
 * Adapts the GLSurfaceView render callbacks to MainRenderer, handing it one shared AndroidGL2
 * wrapper in place of the GL10 argument, which is ignored. Besides forwarding surface creation,
 * resizing and frame drawing, it can flip MainRenderer's drawing-active flag.
 */
package zenrelio.main;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import managers.AndroidTextureManager;

import zenrelio.game.meta.Game;
import zenrelio.ui.graphics.renderer.MainRenderer;

import zenbenix.messagesystem.MessageSystem;

public strictfp class AndroidRenderer implements GLSurfaceView.Renderer {
    private final MainRenderer mainRenderer;
    private final AndroidGL2 gl = new AndroidGL2();

    public AndroidRenderer(Game game, AndroidTextureManager androidTexturemanager, MessageSystem messageSystem) {
		mainRenderer = new MainRenderer(game, androidTexturemanager, messageSystem);
	}

	public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        System.out.println("Surface created");
        mainRenderer.onSurfaceCreated(gl);
	}

	public void onSurfaceChanged(GL10 unused, int w, int h) {
        System.out.println("Surface changed to size: " + w + "x" + h);
        mainRenderer.onSurfaceChanged(gl, w, h);
	}

	public void onDrawFrame(GL10 unused) {
        mainRenderer.onDrawFrame(gl);
    }

    /**
     * Ninro2UI calls this through queueEvent, so the read and the flip both happen on the GL
     * thread, the same thread that runs onDrawFrame.
     */
    public void toggleDrawingActive() {
        mainRenderer.setDrawingActive(!mainRenderer.isDrawingActive());
    }
}
