// Stand-in for the Facebook Android SDK 3.x session states. That SDK and the Graph API versions it
// spoke cannot be had here; see Session.
package com.facebook;

public enum SessionState {
    CREATED,
    OPENED,
}
