/*
 * Converts dp to pixels with the density from the Context's resources.
 */
package com.melralin.library.util;

import android.content.Context;

/**
 * 注释：dp与px的转换
 */
public class DensityUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For 11dp at density 1.5: 16.5 plus 0.5 is 17.0, which casts to 17, where a plain cast
        // would give 16.
        return (int) (dpValue * scale + 0.5f);
    }
}
