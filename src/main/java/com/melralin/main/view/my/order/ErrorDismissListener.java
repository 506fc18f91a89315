/*
 * Closes the UnPayActivity behind the given LoadOrderCallback when the error dialog is clicked,
 * since the page has no order to show.
 */
package com.melralin.main.view.my.order;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener {

    final LoadOrderCallback callback;

    ErrorDismissListener(LoadOrderCallback loadOrderCallback) {

        this.callback = loadOrderCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.finish();
    }
}
