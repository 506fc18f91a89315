/*
 * Asks the server for payment data for one order: it sends orderId under OrderID together with the
 * current token from LoginStore.getToken2() in a p built from host, and passes it to post. The
 * answer reaches the callback as a WeiXinPrePayInfoModel.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.WeiXinPrePayInfoModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : WeixinPayApi
 *
 */
public class WeixinPayApi extends BaseApi {

    public WeixinPayApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 订单获取微信预支付信息
     *
     * @param responseCallback
     * @param orderId
     */
    public void getWeixinPrepayInfo(ResponseCallback<WeiXinPrePayInfoModel> responseCallback, String orderId) {
        p params = new p(host);
        // The key is OrderID with a capital ID, and the order id is sent as given.
        params.驶("OrderID", orderId);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Order/GetWeixinPrepayInfo", params);
    }
}
