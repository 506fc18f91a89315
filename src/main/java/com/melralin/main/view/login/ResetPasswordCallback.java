/*
 * Handles the reset-password response for ForgetPasswordActivity. When the result flag is true, it
 * shows a toast, returns the mobile and password as RESULT_OK extras that
 * LoginActivity.onActivityResult copies into its fields, and finishes the screen. Otherwise it
 * shows the server's message.
 */
package com.melralin.main.view.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;

class ResetPasswordCallback extends BaseApi.ApiCallback<ResultModel> {
    final private ForgetPasswordActivity activity;
    final String mobile;
    final String password;
    /**
     * context goes to the base callback, while activity is used for the toast, the result and
     * finish. ForgetPasswordActivity passes itself as both.
     */
    ResetPasswordCallback(ForgetPasswordActivity activity, Context context, String mobile, String password) {
        super(context);
        this.activity = activity;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void onSuccess(ResultModel resultModel) {
        if (resultModel.isResult()) {
            ToastUtil.showShort(activity, "重置密码成功!");
            Intent intent = new Intent();
            intent.putExtra("mobile", mobile);
            intent.putExtra("password", password);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            ToastUtil.showShort(activity, resultModel.getResultString());
        }
    }
}
