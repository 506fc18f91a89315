/*
 * Runs the Alipay SDK payment with a signed order string on a background thread, then, back on the
 * UI thread, reads the result status and reports it with a toast and the payer's callbacks.
 */
package com.melralin.main.view.pay;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.melralin.main.util.ToastUtil;

/**
 * 支付宝客户端交互
 */
class AlipayTask extends AsyncTask<String, Void, String> {

    final SignRequestCallback requestCallback;

    AlipayTask(SignRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    protected String doInBackground(String... params) {

        return payInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    /**
     * Casts the shared PayManager.context to an Activity, so PayManager.getInstance must have been
     * given one. Only the first parameter is used as the order string.
     */
    protected String payInBackground(String... params) {

		// 构造PayTask 对象
		PayTask alipay = new PayTask((Activity) PayManager.context);
		// 调用支付接口
		String result = alipay.pay(params[0]);
		return result;

    }

    protected void showResult(String result) {

		PayResult payResult = new PayResult(result);

		payResult.parse();
		String resultStatus = payResult.getResultStatus();

		com.debug.log.DebugLog.log(resultStatus);
		// resultStatus 为“9000”代表支付成功
		if (TextUtils.equals(resultStatus, "9000")) {
			ToastUtil.showLong((Context) PayManager.context, "支付成功！");
			requestCallback.manager.queryOrder(requestCallback.orderId);

			requestCallback.callback.onSuccess();
		} else {
			// 判断resultStatus 为非“9000”则代表可能支付失败
			// “8000”代表支付结果确认中
			if (TextUtils.equals(resultStatus, "8000")) {
				ToastUtil.showLong((Context) PayManager.context, "支付结果确认中！");
			} else if (TextUtils.equals(resultStatus, "6001")) {
				ToastUtil.showLong((Context) PayManager.context, "取消支付");
			} else {
				// 其他值判断为支付失败
				ToastUtil.showLong((Context) PayManager.context, "取消失败！");

				requestCallback.callback.onFailure();
			}

		}
    }
}
