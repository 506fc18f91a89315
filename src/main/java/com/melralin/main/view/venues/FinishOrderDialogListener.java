/*
 * Dialog button listener that closes ConfirmOrderActivity through closePage, reaching the activity
 * through the OrderInfoCallback that showed the dialog.
 */
package com.melralin.main.view.venues;

import android.content.DialogInterface;

class FinishOrderDialogListener implements DialogInterface.OnClickListener{
    final OrderInfoCallback callback;

    FinishOrderDialogListener(OrderInfoCallback callback){
        this.callback=callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.activity.closePage();
    }
}
