/*
 * PayTypeDialog callback for ConfirmOrderActivity: a successful payment calls showPayResult, while
 * a failed one takes no action here.
 */
package com.melralin.main.view.venues;

import com.melralin.main.widget.PayTypeDialog;

class ConfirmRetryListener implements PayTypeDialog.PayCallback{
    final ConfirmOrderActivity activity;

    ConfirmRetryListener(ConfirmOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess() {
        activity.showPayResult();
    }

    @Override
    public void onFailure() {

    }
}
