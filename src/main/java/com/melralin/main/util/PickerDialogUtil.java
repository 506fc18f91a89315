/*
 * Shows three pickers: a date picker given fixed dates, today's date and the caller's listener,
 * and two list dialogs for gender and health status. In the list dialogs the click listener
 * receives the tapped item's index, 0 for the first entry and 1 for the second.
 */
package com.melralin.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.qqtheme.framework.a.a_2;

import java.util.Calendar;
import java.util.Locale;

public class PickerDialogUtil {
    public static void showDatePicker(Activity activity, a_2.c datePickListener) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int curYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March gives 2 + 1 = 3.
        int curMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        a_2 datePicker = new a_2(activity, 0);
        datePicker.式(1950, 1, 1);
        datePicker.士(1989, 10, 10);
        datePicker.示(curYear, curMonth, curDay);
        datePicker.驶(datePickListener);
        datePicker.藦();
    }

    public static void showGenderDialog(Activity activity, DialogInterface.OnClickListener clickListener) {
        String gender[] = {"男", "女"};
        new AlertDialog.Builder(activity)
                .setItems(gender, clickListener).create().show();
    }

    public static void showHealthDialog(Activity activity, DialogInterface.OnClickListener clickListener) {
        String health[] = {"健康", "不健康"};
        new AlertDialog.Builder(activity)
                .setItems(health, clickListener).create().show();
    }
}
