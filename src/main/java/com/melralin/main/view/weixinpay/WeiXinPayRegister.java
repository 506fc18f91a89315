/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast.
 */
package com.melralin.main.view.weixinpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinPayRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
		// The API is created without an id, so the id is supplied here.
		wxapi.registerApp("YOUR_WECHAT_APP_ID");
	}

}
