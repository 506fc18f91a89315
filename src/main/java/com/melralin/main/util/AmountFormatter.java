/*
 * Turns a backend amount string into a two-decimal display string by dividing it by 1000.
 */
package com.melralin.main.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class AmountFormatter {

    //格式化后台返回的金额（除以1000），保留2位小数
    public static String formatAmount(String orgAmount) {
        // Empty or "0" gives "0.00", and "12340" gives "12.34"; text that is not a number throws
        // NumberFormatException.
        return String.format("%s", new DecimalFormat("0.00")
                .format(TextUtils.isEmpty(orgAmount) || "0".equals(orgAmount)  ? 0 : Double.parseDouble(orgAmount) / 1000));
    }

}
