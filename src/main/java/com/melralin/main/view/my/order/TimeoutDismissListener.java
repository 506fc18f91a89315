/*
 * Handles a click on the timeout dialog. The expired order can no longer be paid here, so it
 * closes UnPayActivity and dispatches "update_unpay_fragment_token" with a null payload.
 */
package com.melralin.main.view.my.order;

import android.content.DialogInterface;

import com.melralin.main.EventCenter.EventBus;

class TimeoutDismissListener implements DialogInterface.OnClickListener {

    final UnPayActivity activity;

    TimeoutDismissListener(UnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        EventBus.getInstance("update_unpay_fragment_token").dispatch(null);
    }
}
