/*
 * Writes the date chosen in EditUserInfoActivity's picker into its birthday text, and that text is
 * uploaded unchanged on save.
 */
package com.melralin.main.view.my;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
     final EditUserInfoActivity activity;

    BirthdayPickerListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. The parts are not zero-padded, so March 5, 2000
        // becomes "2000-3-5".
        activity.birthdayText.setText(String.format("%s-%s-%s", year, (monthOfYear + 1), dayOfMonth));
    }
}
