// Host stand-in (tests and the play command only): under Robolectric no GL thread ever gets a
// surface, so a GLSurfaceView never calls its renderer nor runs queued events. This shadow keeps
// both for Host, which plays the GL thread.
package host;

import android.opengl.GLSurfaceView;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * Give it with {@code @Config(shadows = GLSurfaceViewShadow.class)}.
 */
@Implements(GLSurfaceView.class)
public class GLSurfaceViewShadow extends ShadowGLSurfaceView {
    GLSurfaceView.Renderer renderer;
    /** Filled on the UI thread (or any other), drained by Host before each frame. */
    final Queue<Runnable> events = new ConcurrentLinkedQueue<>();

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        events.add(event);
    }
}
