/*
 * Requests the commodity feed with get and a p built only from host; the callback receives the
 * response as a String.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;

/**
 * Description : CommodityApi
 * 调试页用：按原样取回一段文本
 */
public class CommodityApi extends BaseApi {

    public CommodityApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 商品信息流
     *
     * @param responseCallback
     */
    public void getCommodityFeed(ResponseCallback<String> responseCallback) {
        get(responseCallback, "/Commodity/GetCommodityFeed", new p(host));
    }
}
