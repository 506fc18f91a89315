/*
 * Handles the confirm choice in the payment success dialog. It closes UnPayActivity and dispatches
 * "update_unpay_fragment_token" so listeners of that token can refresh, without opening the ticket
 * page.
 */
package com.melralin.main.view.my.order;

import android.content.DialogInterface;

import com.melralin.main.EventCenter.EventBus;

class PaySuccessDismissListener implements DialogInterface.OnClickListener {

    final UnPayActivity activity;

    PaySuccessDismissListener(UnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        EventBus.getInstance("update_unpay_fragment_token").dispatch(null);
    }
}
