/*
 * Stand-in for the com.app.log logger (not served here), written for this app's callers:
 * log(message) writes the message to android.util.Log at debug level.
 */
package com.app.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
