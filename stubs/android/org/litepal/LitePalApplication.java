/*
 * Stand-in for LitePal's LitePalApplication (not served here), written for this app's callers:
 * the application base class that keeps the application context for the LitePal stand-in's
 * database (Connector).
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
