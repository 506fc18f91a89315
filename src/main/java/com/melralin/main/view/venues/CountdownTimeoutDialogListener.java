/*
 * Button listener for the timeout alert. It reaches ConfirmOrderActivity through the
 * CountdownTimeoutListener that built the dialog and calls closePage on it.
 */
package com.melralin.main.view.venues;

import android.content.DialogInterface;

class CountdownTimeoutDialogListener implements DialogInterface.OnClickListener{
    final CountdownTimeoutListener listener;

    CountdownTimeoutDialogListener(CountdownTimeoutListener listener){
        this.listener=listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.closePage();
    }
}
