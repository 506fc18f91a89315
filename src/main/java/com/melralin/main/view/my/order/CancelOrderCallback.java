/*
 * Handles the cancel reply. Success toasts a confirmation and posts CancelFinishRunnable on the
 * mobile field with a 1000 ms delay, so the toast appears before the page closes. Failure toasts
 * the server's message and keeps the page open.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;

class CancelOrderCallback extends ApiCallback<ResultModel> {

    final UnPayActivity activity;

    CancelOrderCallback(UnPayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultModel result) {
        if (result.isResult()) {
            ToastUtil.showShort(activity, "取消成功！");
            activity.mobileEditText.postDelayed(new CancelFinishRunnable(this), 1000);
        } else {
            ToastUtil.showShort(activity, result.getResultString());
        }
    }
}
