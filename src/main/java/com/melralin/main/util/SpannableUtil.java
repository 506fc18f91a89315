/*
 * Builds a SpannableString where the range from start to end gets both a text color and an
 * absolute font size in dp.
 */
package com.melralin.main.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

    public static SpannableString buildColorSpan(String sourceStr, int color, int fontSize, int start, int end) {
        SpannableString spannableString = new SpannableString(sourceStr);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontSize, true);
        // Exclusive on both ends, so text inserted at either edge does not take the style. For
        // "¥100", start 1 and end 4 style "100". start and end must lie within the string or
        // setSpan throws.
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
