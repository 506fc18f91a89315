// Plain stand-in for the Baidu map SDK's BaiduMapRoutePlan: there is no map app to hand a route
// to, so nothing opens and openBaiduMapDrivingRoute answers false.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {

    public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
        return false;
    }

    public static void finish(Context context) {
    }
}
