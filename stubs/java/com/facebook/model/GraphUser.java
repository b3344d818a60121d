// Stand-in for the Facebook Android SDK 3.x Graph user (the SDK cannot be had here; see
// com.facebook.Session).
package com.facebook.model;

public interface GraphUser {
    String getId();
}
