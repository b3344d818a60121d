// Stand-in for the Facebook Android SDK 3.x Graph request (the SDK cannot be had here; see
// Session).
package com.facebook;

import com.facebook.model.GraphUser;

public class Request {
    /** System property with the user ID that the "me" request answers. */
    private static final String USER_ID_PROPERTY = "facebook.user.id";

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    /**
     * Answers the "me" request on the UI thread with the user whose ID is the system property
     * facebook.user.id (default 100001).
     */
    public static void executeMeRequestAsync(Session session, GraphUserCallback callback) {
        String id = System.getProperty(USER_ID_PROPERTY, "100001");
        Session.post(() -> callback.onCompleted(() -> id, new Response()));
    }
}
