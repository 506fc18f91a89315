/*
 * Handles UnPayActivity's title bar. The right action asks for confirmation before cancelling, and
 * only when an order has been loaded.
 */
package com.melralin.main.view.my.order;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.melralin.main.widget.TitleView;

class TitleClickListener implements TitleView.OnTitleViewClickListener {

    final UnPayActivity activity;

    TitleClickListener(UnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLeftClick() {
        return false;
    }

    @Override
    public void onRightClick() {
        // An empty contractId means no order is loaded, so no cancel dialog is offered.
        if (!TextUtils.isEmpty(activity.contractId)) {
            // 取消订单
            new AlertDialog.Builder(activity)
                    .setNegativeButton("取消", null)
                    .setMessage("确定要取消订单？")
                    .setPositiveButton("确定", new CancelConfirmListener(TitleClickListener.this)).show();
        }
    }

    @Override
    public void onRight2Click() {

    }
}
