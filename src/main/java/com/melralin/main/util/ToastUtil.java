/*
 * Shows short or long toasts through the application context, so a toast can outlive the screen
 * that asked for it without holding that activity.
 */
package com.melralin.main.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtil {

    public static void showShort(Context context, String content) {
        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String content) {
        Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG).show();
    }
}
