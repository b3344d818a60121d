// Stand-in for the Facebook Android SDK 3.x session. That SDK is not served by the package
// registries and the Graph API versions it spoke are retired, so this signs in without a server:
// opening a session opens it at once, and the "me" request (Request) answers a set user.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Session {

    /** Told of every state change of a session, on the UI thread. */
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    /** A created, unopened session until one is opened, so it is never null. */
    private static Session activeSession = new Session();

    private SessionState state = SessionState.CREATED;

    /**
     * Opens a new active session and tells the callback on the UI thread.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        session.state = SessionState.OPENED;
        activeSession = session;
        post(() -> callback.call(session, session.state, null));
        return session;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    /** No login activity is ever started, so there is no result to take. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Runs the answer on the UI thread, as the SDK delivers its callbacks. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
