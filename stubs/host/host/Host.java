// Host stand-in (tests and the play command only): starts the game the way Android starts it and
// plays the parts a device plays, under Robolectric.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zenrelio.game.meta.Game;
import zenrelio.game.meta.GameStateID;
import zenrelio.main.Ninro2Activity;
import zenrelio.main.Ninro2UI;

import zenbenix.managers.NotificationMessage;
import zenbenix.managers.NotificationMessageListener;
import zenbenix.messagesystem.MessageSystem;

/**
 * Runs Ninro2Activity on an 800x480 landscape device inside a Robolectric test whose config gives
 * {@code shadows = GLSurfaceViewShadow.class}. It plays the GL thread (surface created and
 * changed, then frames about 60 times a second of real time on the main thread, each running the
 * queued events, onDrawFrame, and the main looper's due tasks) and turns command lines into what
 * the device sends Ninro2UI. Game time only passes while a command runs; command times count game
 * time, so a slow frame (whose game time the game caps) makes the command run longer.
 * <p>
 * Commands (positions in pixels of the 800x480 surface, 0,0 at the top left; times in seconds):
 * <pre>
 * tap X Y                     press and release at one point
 * down X Y / move X Y / up X Y  one touch event each
 * drag X1 Y1 X2 Y2 [S]        press, move over S (0.5) seconds, release
 * hold X Y S                  press, wait S, release
 * back / holdback             BACK pressed and released / held (repeated) then released
 * type TEXT                   typed characters
 * del                         the delete key
 * menu TITLE                  the options-menu item with that title
 * wait S                      let S seconds of game time pass
 * </pre>
 * After each command it prints {@code state: <game state id>}; notifications are printed as
 * {@code notification: <text>} and toasts as {@code toast: <text>} when they appear. Blank lines
 * and lines starting with # are skipped.
 */
public class Host {
    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    /** The most game time one frame gives (the game's CappedFPSTimer caps each frame there). */
    private static final double MAX_FRAME_SECONDS = 1 / 30.0;
    /** Frames run after each input command, so its events reach the game. */
    private static final double SETTLE_SECONDS = 0.1;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final List<String> notifications = Collections.synchronizedList(new ArrayList<>());
    private PrintStream stdout;
    private Ninro2Activity activity;
    private Ninro2UI ui;
    private Game game;
    private GLSurfaceViewShadow gl;
    private long touchDownTime;
    private int toasts;

    /**
     * Starts the activity, creates the surface, and runs one frame. From here on everything
     * printed to System.out is also kept for {@link #output()}.
     */
    public void start() {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                printed.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                stdout.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true));
        RuntimeEnvironment.setQualifiers("w" + WIDTH + "dp-h" + HEIGHT + "dp-land-mdpi");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<Ninro2Activity> controller = Robolectric.buildActivity(Ninro2Activity.class);
        // The device reports OpenGL ES 2.0.
        ConfigurationInfo gles = new ConfigurationInfo();
        gles.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles);
        activity = controller.setup().get();
        ui = ReflectionHelpers.getField(activity, "ui");
        game = ReflectionHelpers.getField(ui, "game");
        MessageSystem messageSystem = ReflectionHelpers.getField(activity, "messageSystem");
        messageSystem.registerListener(NotificationMessage.class, (NotificationMessageListener) text -> {
            // As on screen: '^' and the colour code after it are not shown.
            String shown = text.replaceAll("\\^.", "");
            notifications.add(shown);
            System.out.println("notification: " + shown);
        });
        gl = Shadow.extract(ui);
        gl.renderer.onSurfaceCreated(null, null);
        gl.renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        frames(0);
        printState();
    }

    /** Runs one command line (see the class comment) and prints the state after it. */
    public void run(String line) {
        String command = line.trim();
        if (command.isEmpty() || command.startsWith("#")) {
            return;
        }
        String[] w = command.split("\\s+");
        String rest = command.substring(w[0].length()).trim();
        try {
            switch (w[0]) {
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                    frames(SETTLE_SECONDS);
                    touch(MotionEvent.ACTION_UP, w[1], w[2]);
                    break;
                case "down":
                    touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                    break;
                case "move":
                    touch(MotionEvent.ACTION_MOVE, w[1], w[2]);
                    break;
                case "up":
                    touch(MotionEvent.ACTION_UP, w[1], w[2]);
                    break;
                case "drag":
                    drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]), w.length > 5 ? Double.parseDouble(w[5]) : 0.5);
                    break;
                case "hold":
                    touch(MotionEvent.ACTION_DOWN, w[1], w[2]);
                    frames(Double.parseDouble(w[3]));
                    touch(MotionEvent.ACTION_UP, w[1], w[2]);
                    break;
                case "back":
                    key(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    key(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "holdback":
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    key(down);
                    key(KeyEvent.changeTimeRepeat(down, SystemClock.uptimeMillis(), 1, KeyEvent.FLAG_LONG_PRESS));
                    key(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                    break;
                case "type":
                    KeyEvent[] events = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(rest.toCharArray());
                    if (events == null) {
                        throw new IllegalArgumentException("cannot type " + rest);
                    }
                    for (KeyEvent event : events) {
                        key(event);
                    }
                    break;
                case "del":
                    key(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    key(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                    break;
                case "menu":
                    activity.onOptionsItemSelected(new RoboMenuItem().setTitle(rest));
                    break;
                case "wait":
                    frames(Double.parseDouble(w[1]));
                    break;
                default:
                    throw new IllegalArgumentException("unknown command");
            }
            if (!w[0].equals("wait")) {
                frames(SETTLE_SECONDS);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            System.out.println("bad command: " + command + " (" + e.getMessage() + ")");
        }
        printState();
    }

    public GameStateID state() {
        return game.getGameStateID();
    }

    /** Runs frames until the state is reached or maxSeconds of game time passed; answers the state. */
    public GameStateID await(GameStateID state, float maxSeconds) {
        for (double done = 0; done < maxSeconds && state() != state && !finished(); ) {
            done += frame();
        }
        printState();
        return state();
    }

    public Game game() {
        return game;
    }

    /** Notification texts, without colour codes, in the order they appeared. */
    public List<String> notifications() {
        return notifications;
    }

    /** Everything printed to System.out since start. */
    public String output() {
        return printed.toString();
    }

    public Ninro2Activity activity() {
        return activity;
    }

    public boolean finished() {
        return activity.isFinishing();
    }

    /** Gives System.out back. */
    public void stop() {
        System.setOut(stdout);
    }

    private void printState() {
        System.out.println("state: " + state());
    }

    private void drag(float x1, float y1, float x2, float y2, double seconds) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(0);
        long start = System.nanoTime();
        double done;
        do {
            done = Math.min(1, (System.nanoTime() - start) / (seconds * 1e9));
            touch(MotionEvent.ACTION_MOVE, (float) (x1 + (x2 - x1) * done), (float) (y1 + (y2 - y1) * done));
            frames(0);
        } while (done < 1);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private void touch(int action, String x, String y) {
        touch(action, Float.parseFloat(x), Float.parseFloat(y));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownTime = now;
        }
        MotionEvent event = MotionEvent.obtain(touchDownTime, now, action, x, y, 0);
        ui.onTouchEvent(event);
        event.recycle();
    }

    private void key(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            ui.onKeyDown(event.getKeyCode(), event);
        } else {
            ui.onKeyUp(event.getKeyCode(), event);
        }
    }

    /**
     * Runs frames for the given game time (at least one), stopping early when the activity
     * finishes.
     */
    private void frames(double seconds) {
        double done = 0;
        do {
            done += frame();
        } while (done < seconds && !finished());
    }

    /** Runs one frame, paced to about 1/60 s of real time; answers the game time it gave. */
    private double frame() {
        long start = System.nanoTime();
        for (Runnable event; (event = gl.events.poll()) != null; ) {
            event.run();
        }
        gl.renderer.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        LockSupport.parkNanos(start + FRAME_NANOS - System.nanoTime());
        return Math.min((System.nanoTime() - start) / 1e9, MAX_FRAME_SECONDS);
    }
}
