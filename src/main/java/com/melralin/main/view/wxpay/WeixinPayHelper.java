/*
 * Starts a WeChat payment for an order. When WeChat is installed, it creates the SDK handle, asks
 * the server for prepay data for the order id, and on success copies that data into a PayReq and
 * sends it to WeChat. The static wxApi is set in requestPrePay before the server call, and
 * sendPayRequest relies on it already being set. A failed prepay result is shown as a toast.
 */
package com.melralin.main.view.wxpay;

import android.content.Context;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.WeixinPayApi;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.WeiXinPrePayInfoModel;
import com.melralin.main.util.ShareDialogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付
 */

public class WeixinPayHelper {

    /**
     * Recreated by registerWxApi on each payment attempt, and read when the pay request is sent.
     */
    private static IWXAPI wxApi;
    public static String orderPageName = "order_page";

    private static void registerWxApi(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context,
                "YOUR_WECHAT_APP_ID", false);
    }

    public static boolean checkAvailable(Context context) {
        return ShareDialogUtil.getInstance(context).isWeChatInstalled();
    }

    /**
     * Does nothing when WeChat is not installed; callers can call checkAvailable first to tell the
     * user.
     */
    public static void payOrder(final ContextProvider provider, String orderId) {
        if (checkAvailable(provider.getContext())) {
            requestPrePay(provider, orderId);
        }
    }

    private static void requestPrePay(final ContextProvider provider, String orderId) {
        // Must run before the prepay call, because sendPayRequest uses the handle created here.
        registerWxApi(provider.getContext());
        WeixinPayApi api = new WeixinPayApi(provider);
        api.showLoading();
        api.getWeixinPrepayInfo(new BaseApi.ResponseCallback<WeiXinPrePayInfoModel>() {

            @Override
            protected void onSuccess(WeiXinPrePayInfoModel model) {
                super.onSuccess(model);
                if (model.isResult()) {
                    sendPayRequest(model);
                } else {
                    ToastUtil.showShort(provider.getContext(), model.getResultString());
                }
            }
        }, orderId);
    }

    /**
     * Each signing field is copied unchanged from the server's prepay response; only extData is a
     * fixed string.
     */
    private static void sendPayRequest(WeiXinPrePayInfoModel model) {
        PayReq req = new PayReq();
        req.appId = model.getAppId();
        req.partnerId = model.getPartnerId();
        req.prepayId = model.getPrepayId();
        req.nonceStr = model.getNonceStr();
        req.timeStamp = model.getTimeStamp();
        req.packageValue = model.getPackage();
        req.sign = model.getSign();
        req.extData = "app data";
        wxApi.sendReq(req);

    }


}
