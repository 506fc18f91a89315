/*
 * Starts ForgetPasswordActivity's 60-second countdown only when the send-code result flag is true.
 * The server message is shown as a long toast in every case, so after a failure the send view
 * stays clickable.
 */
package com.melralin.main.view.login;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;

class SendCodeCallback  extends BaseApi.ApiCallback<ResultModel> {
    final ForgetPasswordActivity activity;
    SendCodeCallback(ForgetPasswordActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResultModel resultModel) {
        if (resultModel.isResult()) {
            activity.countDownTimer.start();
        }
        ToastUtil.showLong(activity, resultModel.getResultString());
    }
}
