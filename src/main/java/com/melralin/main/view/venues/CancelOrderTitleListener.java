/*
 * Title bar listener for ConfirmOrderActivity. When the activity holds a non-empty mainContractId,
 * the right button opens an AlertDialog whose confirming button hands off to
 * CancelOrderDialogListener, which cancels that order.
 */
package com.melralin.main.view.venues;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.melralin.main.widget.TitleView;

class CancelOrderTitleListener implements TitleView.OnTitleViewClickListener {
    final ConfirmOrderActivity activity;

    CancelOrderTitleListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLeftClick() {return false;}

    @Override
    public void onRightClick() {
        // Without a mainContractId there is no order to cancel, so no dialog appears.
        if(!TextUtils.isEmpty(activity.mainContractId)){
            new AlertDialog.Builder(activity)
                    .setNegativeButton("取消",null)
                    .setMessage("确定要取消订单？").setPositiveButton("确定", new
                    CancelOrderDialogListener(this)).show();
        }
    }

    @Override
    public void onRight2Click() {}
}
