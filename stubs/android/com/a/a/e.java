/*
 * Stand-in for an obfuscated logging library (com.a.a, not served here), with the names this
 * app's callers write: e.驶() gives the settings, whose 驶(bool) turns logging on or off;
 * 始(bool) (border lines) and 驶(level) (lowest level written) are taken and ignored, as the app
 * sets them only together with logging off, and level 1 would let debug messages through anyway.
 * e.驶(object) writes the object at debug level to android.util.Log while logging is on.
 */
package com.a.a;

import android.util.Log;

public class e {

    private static final String TAG = "LogUtils";
    private static final Config config = new Config();

    public static Config 驶() {
        return config;
    }

    public static void 驶(Object message) {
        if (config.allowLog) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static class Config {

        private boolean allowLog = true;

        public Config 驶(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public Config 始(boolean showBorders) {
            return this;
        }

        public Config 驶(int level) {
            return this;
        }
    }
}
