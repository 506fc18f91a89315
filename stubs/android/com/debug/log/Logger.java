/*
 * Stand-in for the com.debug.log logger (not served here), written for this app's callers:
 * d(object) and print(object) write the object to android.util.Log at debug level.
 */
package com.debug.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void print(Object message) {
        Log.d(TAG, String.valueOf(message));
    }
}
