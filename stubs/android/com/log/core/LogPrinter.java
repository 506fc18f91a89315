/*
 * Stand-in for the com.log.core logger (not served here), written for this app's callers:
 * print(message) writes the message to android.util.Log at debug level.
 */
package com.log.core;

import android.util.Log;

public class LogPrinter {

    private static final String TAG = "LogPrinter";

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
