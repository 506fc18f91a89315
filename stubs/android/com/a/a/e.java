/*
 * Stand-in for an obfuscated logging library (com.a.a, not served here), with the names this
 * app's callers write: e.驶() gives the settings, whose 驶(bool) turns logging on or off, 始(bool)
 * frames each message in border lines and 驶(level) sets the lowest level written (1 verbose,
 * 2 debug, ...); e.驶(object) writes the object at debug level to android.util.Log.
 */
package com.a.a;

import android.util.Log;

public class e {

    private static final String TAG = "LogUtils";
    private static final int DEBUG = 2;
    private static final Config config = new Config();

    public static Config 驶() {
        return config;
    }

    public static void 驶(Object message) {
        if (!config.allowLog || DEBUG < config.level) {
            return;
        }
        String text = String.valueOf(message);
        if (config.showBorders) {
            text = "+--------\n| " + text.replace("\n", "\n| ") + "\n+--------";
        }
        Log.d(TAG, text);
    }

    public static class Config {

        private boolean allowLog = true;
        private boolean showBorders;
        private int level = 1;

        public Config 驶(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public Config 始(boolean showBorders) {
            this.showBorders = showBorders;
            return this;
        }

        public Config 驶(int level) {
            this.level = level;
            return this;
        }
    }
}
