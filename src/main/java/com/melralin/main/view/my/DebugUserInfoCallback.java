/*
 * User-info callback for the debug screen. Construction hands the context to BaseApi.ApiCallback,
 * and onSuccess ignores the returned model.
 */
package com.melralin.main.view.my;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.user.UserInfoModel;

class DebugUserInfoCallback extends BaseApi.ApiCallback<UserInfoModel> {
     final DeBugActivity activity;

    DebugUserInfoCallback(DeBugActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfoModel userInfoModel) {
    }
}
