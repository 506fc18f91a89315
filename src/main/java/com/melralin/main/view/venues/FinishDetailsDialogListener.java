/*
 * Dialog button that finishes every non-null activity in VenuesDetailActivity.activities, such as
 * the search screen that adds itself in initData. Unlike OpenTicketsDialogListener, it opens
 * nothing afterwards.
 */
package com.melralin.main.view.venues;

import android.app.Activity;
import android.content.DialogInterface;

import com.melralin.main.view.venues.detail.VenuesDetailActivity;

class FinishDetailsDialogListener implements DialogInterface.OnClickListener{
    final ConfirmOrderActivity activity;

    FinishDetailsDialogListener(ConfirmOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for(Activity activity1 : VenuesDetailActivity.activities){
            if(activity1!=null){
                activity1.finish();
            }
        }
    }
}
