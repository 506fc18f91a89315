/*
 * Handles the registration reply. On success it stores the mobile number and token, opens
 * HomeActivity, finishes every tracked login or register activity, and signals "login_token". On
 * failure it shows the server's message in a toast.
 */
package com.melralin.main.view.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melralin.main.HomeActivity;
import com.melralin.main.api.BaseApi;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.SettingStore;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.view.login.LoginActivity;

class RegisterCallback extends BaseApi.ApiCallback<ResultModel> {

	final RegisterActivity activity;
	/**
	 * The mobile number captured when the request was sent, saved only after registration
	 * succeeds.
	 */
	final String mobile;

	RegisterCallback(RegisterActivity activity, Context context, final String mobile) {
		super(context);
		this.activity = activity;
		this.mobile = mobile;
	}

	@Override
	public void onSuccess(ResultModel resultModel) {
		super.onSuccess(resultModel);
		if (resultModel.isResult()) {
			ToastUtil.showShort(activity, "注册成功");
			SettingStore.saveMobile(activity, mobile);
			// The reply's result code is what gets stored as the token.
			SettingStore.saveToken(resultModel.getResultCode());
			final Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
			// The list includes the RegisterActivity itself, so it closes along with the login
			// screens.
			for (Activity activity1 : LoginActivity.activities) {
				if (activity1 != null) {
					activity1.finish();
				}
			}
			EventBus.getInstance("login_token").dispatch(null);
		} else {
			ToastUtil.showShort(activity, resultModel.getResultString());
		}
	}
}
