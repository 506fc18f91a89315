/*
 * After a successful payment, opens MyTicketActivity and closes UnPayActivity. It then dispatches
 * "update_unpay_fragment_token" with no payload so listeners of that token can refresh.
 */
package com.melralin.main.view.my.order;

import android.content.DialogInterface;
import android.content.Intent;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.view.my.ticket.MyTicketActivity;

class ViewTicketListener implements DialogInterface.OnClickListener {

    final UnPayActivity activity;

    ViewTicketListener(UnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, MyTicketActivity.class));
        activity.finish();
        EventBus.getInstance("update_unpay_fragment_token").dispatch(null);
    }
}
