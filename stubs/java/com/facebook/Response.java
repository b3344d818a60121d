// Stand-in for the Facebook Android SDK 3.x Graph response (the SDK cannot be had here; see
// Session). Callers only pass it along.
package com.facebook;

public class Response {
}
