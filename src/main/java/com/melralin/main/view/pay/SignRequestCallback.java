/*
 * Receives the server's Alipay sign for an order and, when the reply reports success, starts
 * AlipayTask with it; a failed reply starts no payment.
 */
package com.melralin.main.view.pay;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;

/**
 * 服务器端回调，成功时调用支付服务
 */
class SignRequestCallback extends BaseApi.ApiCallback<ResultModel> {

    final PayManager manager;
    final PayManager.PayCallback callback;
    final String orderId;

    SignRequestCallback(PayManager manager, Context context, String orderId, PayManager.PayCallback callback) {
        super(context);
        this.manager = manager;
        this.orderId = orderId;
        this.callback = callback;
    }

    @Override
    public void onResult(ResultModel resultModel) {
        super.onResult(resultModel);
        if (resultModel.isResult()) {
			// Every backslash is removed from the sign before use; for example a\"b becomes a"b.
			String sign = resultModel.getSign().replaceAll("\\\\", "");
			com.debug.log.DebugLog.log(sign);

			new AlipayTask(this).execute(sign);
        }
    }

}
