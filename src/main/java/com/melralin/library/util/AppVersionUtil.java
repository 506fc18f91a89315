/*
 * Static helpers that each take a Context. The version name comes from this package's PackageInfo,
 * the network state from ConnectivityManager's active network, and the width from the Resources
 * display metrics.
 */
package com.melralin.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 注释：应用版本、网络状态和屏幕宽度
 */
public class AppVersionUtil {

    /**
     * 当前应用的版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks PackageManager only for the basic PackageInfo, which already carries
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        // The system service is looked up on the application Context, and a null manager counts as
        // no network.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so a null result and a
        // network that is not yet connected both give false.
        return info != null && info.isConnected();
    }

    /**
     * 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
