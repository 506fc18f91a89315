/*
 * Stand-in for the com.logging.core logger (not served here), written for this app's callers:
 * debug(message) writes the message to android.util.Log at debug level.
 */
package com.logging.core;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
