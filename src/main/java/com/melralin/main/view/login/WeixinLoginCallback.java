/*
 * Handles the WeChat login response the same way LoginCallback does. It saves the token from
 * getResultCode, opens SplashActivity unless isNeedFinish, finishes the login screen and
 * dispatches "login_token". Unlike LoginCallback, no mobile is saved and a false result shows no
 * message.
 */
package com.melralin.main.view.login;

import android.content.Context;
import android.content.Intent;

import com.melralin.main.SplashActivity;
import com.melralin.main.api.BaseApi;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.SettingStore;

class WeixinLoginCallback extends BaseApi.ApiCallback<ResultModel> {
    final LoginActivity activity;
    WeixinLoginCallback(LoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        if (resultModel.isResult()) {
            SettingStore.saveToken(resultModel.getResultCode());

            if (!activity.isNeedFinish) {
            //登录后返回到闪屏页
                activity.startActivity(new Intent(activity, SplashActivity.class));
            }
            activity.finish();
            EventBus.getInstance("login_token").dispatch((Object) null);
        }
    }
}
