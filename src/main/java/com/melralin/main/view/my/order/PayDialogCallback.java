/*
 * Connects PayTypeDialog to UnPayActivity. A successful payment shows the success dialog, while
 * onFailure does nothing and leaves the page open for another try.
 */
package com.melralin.main.view.my.order;

import com.melralin.main.widget.PayTypeDialog;

class PayDialogCallback implements PayTypeDialog.PayCallback {

    final UnPayActivity activity;

    PayDialogCallback(UnPayActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.showPaySuccessDialog();
    }

    @Override
    public void onFailure() {

    }
}
