/*
 * Turns a distance in metres, given as a string, into kilometres with one decimal.
 */
package com.melralin.main.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 距离格式化
 */
public class DistanceFormatUtil {

    public static String formatDistance(String distance) {
        DecimalFormat df = new DecimalFormat("0.0");
        // For example, "1234" becomes 1.234 and prints as 1.2km. Empty text or "0" gives 0.0km,
        // and other non-numeric text throws NumberFormatException.
        double distanceDouble = TextUtils.isEmpty(distance) || "0".equals(distance) ? 0.0 : Double.parseDouble(distance) / 1000;
        String newDistance = df.format(distanceDouble);
        return String.format("%skm", newDistance);
    }
}
