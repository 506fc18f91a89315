/*
 * Handles the send-code reply: on success it starts the resend countdown and shows the server's
 * message; otherwise it shows the message in a dialog.
 */
package com.melralin.main.view.register;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.widget.dialog.LoadingDialog;

class SmsCodeCallback extends BaseApi.ApiCallback<ResultModel> {

	final RegisterActivity activity;

	SmsCodeCallback(RegisterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResultModel resultModel) {
		if (resultModel.isResult()) {
			// The countdown starts only after the server confirms, so a failed send leaves the
			// button usable.
			activity.countDownTimer.start();
			ToastUtil.showLong(activity, resultModel.getResultString());
		} else {
			LoadingDialog.show(activity, resultModel.getResultString());
		}
	}
}
