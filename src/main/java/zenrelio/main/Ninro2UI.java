/*
 * GL surface view that sets up the game: its constructor fills the static service slots with
 * Android implementations, creates the renderer over a new Game, enters the splash state and
 * registers for quit, Facebook-button and HTTP-client-request messages. The activity then calls
 * startRendering to attach the renderer. Key and touch input are converted and pushed into an
 * InputQueue, touch positions being mapped from pixels to the range -1 to 1 with y pointing up.
 * Quitting and Facebook login are handed to the owning Ninro2Activity, which must be the view's
 * context.
 */
package zenrelio.main;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import managers.AndroidAssetManager;
import managers.AndroidFileIO;
import managers.AndroidKeyboardManager;
import managers.AndroidPersistentStorageManager;
import managers.AndroidTextureManager;

import network.AndroidCustomHttpClient;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.NinroGameStates;
import zenrelio.game.util.levelsystem.LevelManager;
import zenrelio.settings.QuitApplicationMessage;
import zenrelio.settings.QuitApplicationMessageListener;
import zenrelio.social.FacebookButtonPressedListener;
import zenrelio.social.FacebookButtonPressedMessage;
import zenrelio.sounds.AndroidSoundManager;

import zenbenix.managers.AssetManager;
import zenbenix.managers.ServiceManager;
import zenbenix.math.FastMath;
import zenbenix.math.primitives.Vector2;
import zenbenix.menusystem.InputQueue;
import zenbenix.messagesystem.MessageSystem;
import zenbenix.network.ZenbeNixHttpClientImpl;
import zenbenix.network.messages.DeliverHTTPClientImplMessage;
import zenbenix.network.messages.HTTPClientImplRequestListener;
import zenbenix.network.messages.RequestHTTPClientImplMessage;
import zenbenix.sounds.SoundManager;
import zenbenix.threads.EventQueue;
import zenbenix.util.Profiler;
import zenbenix.util.SoulProfiler;

    public class Ninro2UI extends GLSurfaceView implements EventQueue, QuitApplicationMessageListener, FacebookButtonPressedListener, HTTPClientImplRequestListener {
    private static final char BACKSPACE_KEY = '\b';
	private static final int OPENGL_ES_VERSION = 2;
	/**
	 * Largest Manhattan distance, in the -1 to 1 touch coordinates, between press and release for
	 * the release to also count as a click.
	 */
	public static final float TOUCH_CLICK_MANHATTAN_DISTANCE_THRESHOLD = 0.1f;
	private final AndroidRenderer renderer;
	private final Game game = new Game();
	/**
	 * Both hold normalized coordinates of the current gesture and are reset to zero on release.
	 */
	private final Vector2 touchStartPosition = new Vector2();
	private final Vector2 touchPreviousPosition = new Vector2();
	private final InputQueue inputQueue = new InputQueue(this, game);
	private final MessageSystem messageSystem;
	private final String FACEBOOK_URL = "http://studio-page.example/pages/studio";

    public Ninro2UI(Context context, MessageSystem messageSystem, AndroidTextureManager androidTextureManager) {
        super(context);
        this.messageSystem = messageSystem;
        // Requests for an HTTP client are answered in onHTTPClientImplRequested.
        messageSystem.registerListener(RequestHTTPClientImplMessage.class, this);
        SoulProfiler.begin("initializeServices");
        initializeServices(context);
        SoulProfiler.end("initializeServices");
        SoulProfiler.begin("AndroidRenderer");
        renderer = new AndroidRenderer(game, androidTextureManager, messageSystem);
        SoulProfiler.end("AndroidRenderer");
        SoulProfiler.begin("initializeGame");
        initializeGame();
        SoulProfiler.end("initializeGame");
        // The ES 2 client version has to be set before setRenderer, which is why rendering starts
        // only later in startRendering.
        setEGLContextClientVersion(OPENGL_ES_VERSION);
        // Focus is needed for onKeyDown and onKeyUp to receive key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        
    }
    
    
    public strictfp void startRendering() {
        // Starts the GL thread; GLSurfaceView allows this only once, after the constructor has set
        // the client version.
        setRenderer(renderer);
    }
    
    /**
     * These are static singletons or ServiceManager fields, so after this call all shared code
     * sees the Android implementations.
     */
    private strictfp void initializeServices(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ServiceManager.keyboardManager = new AndroidKeyboardManager(this, inputMethodManager);
        ServiceManager.persistentStorageManager = new AndroidPersistentStorageManager(context);
        Profiler.setInstance(new AndroidProfiler());
        AssetManager.setInstance(new AndroidAssetManager(context));
        SoundManager.setInstance(new AndroidSoundManager(context));
        ServiceManager.persistentStorageManager = new AndroidPersistentStorageManager(context);
        ServiceManager.fileIO = new AndroidFileIO(context);
    }

    private strictfp void initializeGame() {
    	LevelManager levelManager = new LevelManager(messageSystem);
        // The game starts in the splash state, sharing this message system and a fresh
        // LevelManager.
        NinroGameStates.createSplashState(game, levelManager, messageSystem);
        messageSystem.registerListener(QuitApplicationMessage.class, this);
        messageSystem.registerListener(FacebookButtonPressedMessage.class, this);
    }

    private strictfp float transformY(float y) {
    	// Pixel y maps to 1 at the top and -1 at the bottom; with height 480, y = 120 gives
    	// -2*120/480 + 1 = 0.5.
    	return -2 * y / getHeight() + 1;
	}
    
    private strictfp float transformX(float x) {
    	// Pixel x maps to -1 at the left and 1 at the right; with width 800, x = 200 gives
    	// 2*200/800 - 1 = -0.5.
    	return 2 * x / getWidth() - 1;
	}
    
    @Override
    public strictfp boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        switch (keyCode) {
        	case KeyEvent.KEYCODE_BACK:
                // First press is sent as BACK; a repeated (held) back key quits the application.
                if (event.getRepeatCount() == 0) {
                    inputQueue.sendBackPressed();
                } else {
                    quitApplication();
                }
        		break;
        	case KeyEvent.KEYCODE_DEL:
        		// Delete is sent as the backspace character, like any other typed key.
        		inputQueue.sendKeyPressed(BACKSPACE_KEY);
                break;
            case KeyEvent.KEYCODE_SEARCH:
        		inputQueue.sendSearchPressed();
                break;
        	default:
                // getUnicodeChar gives 0 for keys with no character; 'a' gives 97 and is
                // forwarded, while 0 or values of 256 and up go to the superclass instead.
                int unicodeChar = event.getUnicodeChar(event.getMetaState());
                if (unicodeChar > 0 && unicodeChar < 256) { // Only single-byte characters are forwarded
                    inputQueue.sendKeyPressed((char)unicodeChar);
                    break;
                }
                handled = super.onKeyDown( keyCode, event );
        			break;
        }
	    
	    return handled;
    }
    
    @Override
    public strictfp boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
        	case KeyEvent.KEYCODE_BACK:
                // A first back release is consumed, pairing with the BACK sent on key down; a
                // repeated one falls through to the default case.
                if (event.getRepeatCount() == 0) {
                    handled = true;
                    break;
                }
        	default:
                handled = super.onKeyUp( keyCode, event );
        			break;
        }
	    
	    return handled;
    }

    @Override
    public strictfp boolean onKeyLongPress(int keycode, KeyEvent event) {
        return super.onKeyLongPress( keycode, event );
    }
    
    @Override
    public strictfp boolean onTouchEvent(MotionEvent event) {
    	// Positions are normalized before any use, so every stored and sent touch value lies in -1
    	// to 1.
    	float x = transformX(event.getX());
        float y = transformY(event.getY());
        
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	touchStartPosition.x = x;
            	touchStartPosition.y = y;
            	touchPreviousPosition.x = x;
            	touchPreviousPosition.y = y;
            	inputQueue.sendTouchPress(x, y);
                break;
            case MotionEvent.ACTION_UP:
            	// For example a press at (0.10, 0.20) and a release at (0.14, 0.25) give 0.04 +
            	// 0.05 = 0.09, below 0.1, so a click is sent before the release.
            	float manhattanDistance = FastMath.abs(x - touchStartPosition.x) + FastMath.abs(y - touchStartPosition.y);
            	if (manhattanDistance < TOUCH_CLICK_MANHATTAN_DISTANCE_THRESHOLD) {
            		inputQueue.sendTouchClick(x, y);
            	}
            	inputQueue.sendTouchRelease();
            	touchStartPosition.x = 0;
            	touchStartPosition.y = 0;
            	touchPreviousPosition.x = 0;
            	touchPreviousPosition.y = 0;
                break;
            case MotionEvent.ACTION_MOVE:
            	// Sends the new position and the change since the last event; moving from (0.20,
            	// 0.10) to (0.25, 0.05) gives a delta of (0.05, -0.05).
            	inputQueue.sendTouchMove(x, y, x  - touchPreviousPosition.x, y - touchPreviousPosition.y);
            	touchPreviousPosition.x = x;
            	touchPreviousPosition.y = y;
                break;
        }

        // Returning true for ACTION_DOWN is what makes Android deliver the gesture's later move
        // and up events; other actions, such as cancel, change nothing here.
        return true;
    }

    public strictfp void sendToggleDrawing() {
    	Runnable runnable = new Runnable() {
			@Override
			public void run() {
				renderer.toggleDrawingActive();
			}
    	};
		// queueEvent runs the runnable on the GL thread, where the renderer draws, instead of on
		// this UI thread.
		queueEvent(runnable);
	}

	@Override
	public strictfp void onQuitMessage() {
		quitApplication();
	}

	private strictfp void quitApplication() {
	    // Listeners are dropped before finishing, so the shared message system no longer delivers
	    // messages to this view or the game.
	    messageSystem.unregisterAllListeners();
        System.out.println("Finishing application");
        ((Ninro2Activity)super.getContext()).finish();
	}


	/**
	 * Forwards the current ID to the activity, which either clears it or starts a login.
	 */
	@Override
	public strictfp void onFacebookButtonPressed(String currentFacebookID) {
		((Ninro2Activity)super.getContext()).launchFacebookLogin(currentFacebookID);
	}


	@Override
	public strictfp void onHTTPClientImplRequested() {
        AndroidCustomHttpClient client = new AndroidCustomHttpClient(getContext());
		// Answers each request by sending back a newly built client wrapped in
		// ZenbeNixHttpClientImpl, so every request gets its own client.
		messageSystem.send(new DeliverHTTPClientImplMessage(new ZenbeNixHttpClientImpl(client, client.getCustomFactory())));
	}
}
