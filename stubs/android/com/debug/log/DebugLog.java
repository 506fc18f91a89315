/*
 * Stand-in for the com.debug.log logger (not served here), written for this app's callers:
 * log(message) writes the message to android.util.Log at debug level.
 */
package com.debug.log;

import android.util.Log;

public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
