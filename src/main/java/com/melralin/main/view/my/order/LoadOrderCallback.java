/*
 * Handles the pending-order reply for UnPayActivity. Any reply switches the loading layout to
 * state 0, and a true result goes to bindOrderInfo. A false result shows the server message in a
 * dialog whose listener closes the page. A request failure shows state 1.
 */
package com.melralin.main.view.my.order;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.OrderInfoModel;

class LoadOrderCallback extends ApiCallback<OrderInfoModel> {

    final UnPayActivity activity;

    LoadOrderCallback(UnPayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderInfoModel model) {
        activity.loadingLayout.setViewState(0);
        if (model.isResult()) {
            activity.bindOrderInfo(model);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage(model.getResultString())
                    .setPositiveButton("确定", new ErrorDismissListener(this))
                    .create().show();
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        activity.loadingLayout.setViewState(1);
    }
}
