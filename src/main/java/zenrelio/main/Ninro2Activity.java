/*
 * Hosts the game: on creation it checks for OpenGL ES 2, builds the shared MessageSystem, purchase
 * manager and texture manager, and places a Ninro2UI surface into the main layout. Lifecycle
 * callbacks pass pause, resume, start, stop and destroy on to the UI, the SoundManager singleton
 * and the purchase manager, and a screen wake lock is held from onResume to onPause. An options
 * menu flips static GameVariables debug flags. Facebook login is started here when the UI asks for
 * it, and the user's ID goes back out through the MessageSystem.
 */
package zenrelio.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import managers.AndroidTextureManager;

import zenrelio.purchases.AndroidPurchaseManager;
import zenrelio.social.FacebookIDChangedMessage;

import zenbenix.managers.ServiceManager;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.sounds.SoundManager;
import zenbenix.util.SoulProfiler;
import zenbenix.util.settings.GameVariables;

public class Ninro2Activity extends Activity {
    /**
     * Tag given to the wake lock made in onResume.
     */
    public static final String WAKELOCK_NAME = "Zenrelio WakeLock";
    private Ninro2UI ui;
	/**
	 * True from onPause until the next onResume; onResume resumes the UI only after a real pause,
	 * and onWindowFocusChanged resumes sound only while this is false.
	 */
	private boolean paused;
	private MessageSystem messageSystem;
	private AndroidPurchaseManager purchaseManager;
	/**
	 * Made and acquired anew in each onResume and released in onPause.
	 */
	private PowerManager.WakeLock wakelock;

    /**
     * Called when the activity is first created.
     */
    @Override
    public strictfp void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoulProfiler.enable();
        SoulProfiler.begin("Total");
        SoulProfiler.begin("onCreate");
        paused = false;
        // Window features have to be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Sets volume control to MUSIC
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The game is built only when ES 2 is reported or the build fingerprint starts with
        // "generic"; otherwise the user is told and the activity finishes, leaving messageSystem,
        // purchaseManager and ui null.
        if (detectOpenGLES20() || Build.FINGERPRINT.startsWith("generic")) {
        	messageSystem = new MessageSystem();
        	purchaseManager = new AndroidPurchaseManager(this, messageSystem);
        	// Published in the static ServiceManager slot so game code can reach the purchase
        	// manager without a reference to this activity.
        	ServiceManager.purchaseManager = purchaseManager;

        	AndroidTextureManager androidTextureManager = new AndroidTextureManager(this, new AndroidResourceIDConverter());
        	// The UI registers listeners on this MessageSystem while it is constructed, so the
        	// message system has to exist first.
        	ui = new Ninro2UI(this, messageSystem, androidTextureManager);
            setContentView(R.layout.main);
            RelativeLayout mainScreen = (RelativeLayout)findViewById(R.id.main);
            mainScreen.addView(ui);
            // Called once the view exists, because its constructor sets the EGL client version
            // that has to precede setRenderer.
            ui.startRendering();
            SoulProfiler.end("onCreate");
        } else {
            Toast.makeText(this, "This device does not support OpenGL ES 2!", Toast.LENGTH_LONG).show();
            finish();
        }
    }
    
    private strictfp boolean detectOpenGLES20() {
        ActivityManager am =
            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor in the lower,
        // so 0x20000 is ES 2.0 and any higher version also passes.
        return (info.reqGlEsVersion >= 0x20000);
    }

    @Override
    public strictfp void onPause() {
    	System.out.println("Activity paused");
        super.onPause();
		// Releases the lock acquired in the matching onResume, letting the screen dim and sleep
		// while the game is not in front.
		wakelock.release();
        paused = true;
        // Pauses the GL surface and its render thread, then the sound.
        ui.onPause();
        SoundManager.getInstance().onPause();
    }

    @Override
    public strictfp void onResume() {
    	System.out.println("Activity resumed");
        super.onResume();
		PowerManager powerManager = (PowerManager)this.getSystemService(POWER_SERVICE);
		// SCREEN_DIM_WAKE_LOCK keeps the screen on, though possibly dimmed, while the game is in
		// the foreground.
		wakelock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, WAKELOCK_NAME);
		wakelock.acquire();
        // Skipped on the first resume after onCreate, since paused starts false and the UI has
        // just been built.
        if (paused) {
            try {
				ui.onResume();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed UI resume ends the whole process with exit code -1 instead of carrying
				// on with the surface in an unknown state.
				System.exit(-1);
			}
        }
        paused = false;
    }
    
    @Override
    protected strictfp void onStart() {
    	System.out.println("Activity started");
    	super.onStart();
    	// The purchase manager is started and stopped along with the activity's visible lifetime.
    	purchaseManager.onStart();
    }

    @Override
    public strictfp void onStop() {
    	System.out.println("Activity stopped");
        super.onStop();
        purchaseManager.onStop();
        SoundManager.getInstance().onStop();
    }

    @Override
    protected strictfp void onDestroy() {
        System.out.println("Activity destroyed");
        super.onDestroy();
        // Sound is stopped in both onStop and onDestroy. Without GLES 2 onCreate set up neither.
        if (purchaseManager != null) {
            SoundManager.getInstance().onStop();
            purchaseManager.onDestroy();
        }
    }

    @Override
    protected strictfp void onRestart() {
        System.out.println("Activity restarted");
        super.onRestart();
    }

    @Override
    public strictfp void onConfigurationChanged(Configuration newConfig) {
    	System.out.println("Activity configuration changed: " + newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public strictfp void onWindowFocusChanged(boolean hasFocus) {
    	System.out.println("Window focus changed to: " + hasFocus);
        super.onWindowFocusChanged(hasFocus);
        // Sound resumes on regaining focus rather than in onResume, and only when not paused;
        // after a resume behind the lock screen, for example, sound waits until the window gains
        // focus.
        if (hasFocus && !paused) {
            SoundManager.getInstance().onResume();
        }
    }

    // MENU

    @Override
    public strictfp boolean onCreateOptionsMenu(Menu menu) {
    	// The handler below matches items by their title text.
    	for (String title : new String[] {"Toggle drawing", "Toggle objects", "Toggle hero", "Toggle VBO", "Toggle FPS",
    			"Toggle background", "Toggle object collisions", "Toggle object groups", "Toggle terrain groups"}) {
    		menu.add(title);
    	}
    	return true;
    }

    @Override
    public strictfp boolean onOptionsItemSelected(MenuItem item) {
        // Items are matched by the titles added in onCreateOptionsMenu, so a renamed title must
        // change in both places.
        CharSequence button = item.getTitle();
        if (button.equals("Toggle drawing")) {
        	System.out.println("TOGGLE DRAWING");
        	// Goes through the UI so the renderer flag is flipped on the GL thread.
        	ui.sendToggleDrawing();
        } else if (button.equals("Toggle objects")) {
        	// GameVariables fields are static, so each flip changes the value for all code that
        	// reads them; only the objects, hero and VBO toggles show a toast.
        	GameVariables.DRAW_OBJECTS = !GameVariables.DRAW_OBJECTS;
        	Toast.makeText(this, "Draw objects: " + GameVariables.DRAW_OBJECTS, Toast.LENGTH_SHORT).show();
        } else if (button.equals("Toggle hero")) {
        	GameVariables.DRAW_HERO = !GameVariables.DRAW_HERO;
        	Toast.makeText(this, "Draw hero: " + GameVariables.DRAW_HERO, Toast.LENGTH_SHORT).show();
        } else if (button.equals("Toggle VBO")) {
        	GameVariables.USE_VBO = !GameVariables.USE_VBO;
        	Toast.makeText(this, "Use VBO: " + GameVariables.USE_VBO, Toast.LENGTH_SHORT).show();
        } else if (button.equals("Toggle FPS")) {
        	GameVariables.DRAW_FPS = !GameVariables.DRAW_FPS;
        } else if (button.equals("Toggle background")) {
        	GameVariables.DRAW_BACKGROUND = !GameVariables.DRAW_BACKGROUND;
        } else if (button.equals("Toggle object collisions")) {
        	GameVariables.DISABLE_OBJECT_COLLISION_SEARCH = !GameVariables.DISABLE_OBJECT_COLLISION_SEARCH;
        } else if (button.equals("Toggle object groups")) {
        	GameVariables.DRAW_GROUPS = !GameVariables.DRAW_GROUPS;
        } else if (button.equals("Toggle terrain groups")) {
        	GameVariables.DRAW_TERRAIN_GROUPS = !GameVariables.DRAW_TERRAIN_GROUPS;
        }

        // Every branch ends here, returning the superclass result rather than true.
        return super.onOptionsItemSelected( item );
    }

    /**
     * Called by the UI when the Facebook button is pressed. With an ID already known it sends a
     * FacebookIDChangedMessage carrying null, clearing the ID; with none it opens a Facebook
     * session, allowing the login UI, and sends the user's ID once the session is open and the me
     * request returns a user.
     */
    public strictfp void launchFacebookLogin(String currentFacebookID) {
		System.out.println("Acitivity launchFacebookLogin");
		if (currentFacebookID != null) {
			messageSystem.send(new FacebookIDChangedMessage(null));
		} else {
			Session.openActiveSession(this, true, new Session.StatusCallback() {

				// callback when session changes state
				@Override
				public strictfp void call(Session session, SessionState state, Exception exception) {
					// The callback can also fire for states other than opened; those are ignored.
					if (session.isOpened()) {
						System.out.println("Open facebook session");
						Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {
							@Override
							public void onCompleted(GraphUser user, Response response) {
								// A null user, such as from a failed request, sends no message.
								if (user != null) {
									System.out.println("facebook id: " + user.getId());
									messageSystem.send(new FacebookIDChangedMessage(user.getId()));
								}
							}
						});
						
					}
				}
			});
		}
    }

    @Override
    public strictfp void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Passes the login screen's result to the active Facebook session so the session opened in
       // launchFacebookLogin can complete.
       Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

}
