/*
 * Dialog button that finishes every activity registered in VenuesDetailActivity.activities, then
 * opens MyTicketActivity from ConfirmOrderActivity.
 */
package com.melralin.main.view.venues;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.melralin.main.view.my.ticket.MyTicketActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

// 关闭相关页面并跳转到我的票券
class OpenTicketsDialogListener implements DialogInterface.OnClickListener{
    final ConfirmOrderActivity activity;

    OpenTicketsDialogListener(ConfirmOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 先关闭记录在列表中的activity
        for(Activity activity1 : VenuesDetailActivity.activities){
            // Null entries in the shared list are skipped.
            if(activity1!=null){
                activity1.finish();
            }
        }
        // The ticket screen is started after the loop, so it opens only once the registered
        // screens have been asked to finish.
        activity.startActivity(new Intent(activity,MyTicketActivity.class));
    }
}
