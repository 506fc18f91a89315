/*
 * Handles the password-login response. On success it stores getResultCode as the token, opens
 * SplashActivity unless the login screen was launched with isNeedFinish, saves the mobile, and
 * finishes the login screen. It then dispatches a null event on the "login_token" channel. On
 * failure it toasts the server message.
 */
package com.melralin.main.view.login;

import android.content.Context;
import android.content.Intent;

import com.melralin.main.SplashActivity;
import com.melralin.main.api.BaseApi;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.SettingStore;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.widget.dialog.LoadingDialog;

class LoginCallback extends BaseApi.ApiCallback<ResultModel> {
    final LoginActivity activity;
    final String mobile;
    LoginCallback(LoginActivity activity, Context context, String mobile) {
        super(context);
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        // Dismissed before either branch, so the loading dialog opened in loginWithPassword closes
        // whatever the result.
        LoadingDialog.dismiss();
        if (resultModel.isResult()) {
            SettingStore.saveToken(resultModel.getResultCode());

            if (!activity.isNeedFinish) {
                //登录后返回到闪屏页
                activity.startActivity(new Intent(activity, SplashActivity.class));
            }
            SettingStore.saveMobile(activity, mobile);
            activity.finish();
            // Dispatched after the token and mobile are saved, so listeners see the new login
            // state.
            EventBus.getInstance("login_token").dispatch((Object) null);
        } else {
            ToastUtil.showShort(activity, resultModel.getResultString());
        }
    }
}
