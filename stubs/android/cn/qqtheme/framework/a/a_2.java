/*
 * Stand-in for AndroidPicker's DatePicker (not served here), with the names this app's callers
 * write: new a_2(activity, mode) with mode 0 for year-month-day; 式(y, m, d) the first date
 * allowed, 士(y, m, d) the last, 示(y, m, d) the date shown first (kept within the range), 驶(c)
 * the listener, 藦() shows a dialog of year, month and day wheels. On confirm the listener's
 * 驶(year, month, day) gets them as text, month and day two digits. Months are 1 to 12.
 */
package cn.qqtheme.framework.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class a_2 {

    private final Activity activity;
    private int[] start = {1970, 1, 1};
    private int[] end = {2050, 12, 31};
    private int[] selected;
    private c listener;

    public a_2(Activity activity, int mode) {
        this.activity = activity;
    }

    public void 式(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void 士(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void 示(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void 驶(c listener) {
        this.listener = listener;
    }

    public void 藦() {
        int[] shown = selected == null ? start : selected;
        if (compare(shown, start) < 0) {
            shown = start;
        } else if (compare(shown, end) > 0) {
            shown = end;
        }
        final NumberPicker yearPicker = new NumberPicker(activity);
        final NumberPicker monthPicker = new NumberPicker(activity);
        final NumberPicker dayPicker = new NumberPicker(activity);
        yearPicker.setMinValue(start[0]);
        yearPicker.setMaxValue(end[0]);
        yearPicker.setValue(shown[0]);
        NumberPicker.OnValueChangeListener limits = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                limit(yearPicker, monthPicker, dayPicker);
            }
        };
        limit(yearPicker, monthPicker, dayPicker);
        monthPicker.setValue(shown[1]);
        limit(yearPicker, monthPicker, dayPicker);
        dayPicker.setValue(shown[2]);
        yearPicker.setOnValueChangedListener(limits);
        monthPicker.setOnValueChangedListener(limits);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.驶(String.valueOf(yearPicker.getValue()),
                                    String.format(Locale.US, "%02d", monthPicker.getValue()),
                                    String.format(Locale.US, "%02d", dayPicker.getValue()));
                        }
                    }
                })
                .show();
    }

    /** Keeps the month and day wheels within the range and the month's length. */
    private void limit(NumberPicker year, NumberPicker month, NumberPicker day) {
        int y = year.getValue();
        month.setMinValue(y == start[0] ? start[1] : 1);
        month.setMaxValue(y == end[0] ? end[1] : 12);
        int m = month.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(y, m - 1, 1);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMinValue(y == start[0] && m == start[1] ? start[2] : 1);
        day.setMaxValue(y == end[0] && m == end[1] ? Math.min(end[2], lastDay) : lastDay);
    }

    private static int compare(int[] a, int[] b) {
        return a[0] != b[0] ? a[0] - b[0] : a[1] != b[1] ? a[1] - b[1] : a[2] - b[2];
    }

    /** Date listener: 驶(year, month, day) with the date picked. */
    public interface c {
        void 驶(String year, String month, String day);
    }
}
