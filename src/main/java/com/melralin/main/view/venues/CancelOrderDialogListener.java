/*
 * Confirming button of the cancel-order dialog. It calls ConfirmOrderActivity.cancelOrder with the
 * activity's mainContractId, reached through the CancelOrderTitleListener that built the dialog.
 */
package com.melralin.main.view.venues;

import android.content.DialogInterface;

class CancelOrderDialogListener implements DialogInterface.OnClickListener{
    final CancelOrderTitleListener titleListener;

    CancelOrderDialogListener(CancelOrderTitleListener titleListener){
        this.titleListener=titleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        titleListener.activity.cancelOrder(titleListener.activity.mainContractId);
    }
}
