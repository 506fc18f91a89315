/*
 * Runs the order cancel once the user confirms the dialog from TitleClickListener. It reads
 * contractId through that listener's activity at click time.
 */
package com.melralin.main.view.my.order;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

    final TitleClickListener clickHost;

    CancelConfirmListener(TitleClickListener titleClickListener) {

        this.clickHost = titleClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickHost.activity.cancelOrder(clickHost.activity.contractId);
    }
}
