/*
 * Starts a payment for an order by first asking the server for an Alipay sign; SignRequestCallback
 * then hands that sign to AlipayTask, which calls back into queryOrder on success.
 */
package com.melralin.main.view.pay;

import android.content.Context;

import com.melralin.main.api.OrderApi;
import com.melralin.main.api.UserApi2;

/**
 * 支付流程管理，与支付宝交互的工具类
 */
public class PayManager {

    private static PayManager INSTANCE = new PayManager();
    private PayCallback callback;



	/**
	 * Shared by every payment class in this package and overwritten on each getInstance call, so
	 * it holds the most recent caller.
	 */
	static cn.finalteam.okhttpfinal.e context;

    private PayManager() { ; }

	public static PayManager getInstance(cn.finalteam.okhttpfinal.e context) {
		PayManager.context = context;
		return INSTANCE;
	}


    public void pay(String orderId, PayCallback payCallback){
        this.callback = payCallback;

		UserApi2 userApi = new UserApi2(context);

		userApi.showLoading((Context) context, "获取中", false);

		userApi.getAlipaySign(
				new SignRequestCallback(this, (Context) context, orderId, payCallback),
				orderId);
    }

    void queryOrder(String orderId){
		new OrderApi(context).queryOrder(new QueryCallback(this, (Context) context), orderId);
    }



    public static interface PayCallback {
        public void onSuccess();
        public void onFailure();
    }

}
