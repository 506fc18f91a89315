/*
 * Builds request parameters for the booking flow: listing sellable goods for a ticket product,
 * loading bookable grounds for one date, creating the order and signing its contract once paid.
 * Each set is passed with a server path to BaseApi's get or post. Only createOrder and signContract
 * send the stored token and use post; the two lookups use get with a fixed empty token. A fresh r
 * on sClient is built for each call.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.r;

import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.NoTimeLimitVenuesModel;
import com.melralin.main.model.venues.VenuesDateLimitModel;
import com.melralin.main.util.SettingStore;

public class OrderApi2 extends BaseApi {

    public OrderApi2(cn.finalteam.okhttpfinal.e client) {
        super(client);
    }

    /**
     * 加载商品列表
     *
     * @param callback
     * @param ticketproductId
     * @param stadiumId
     * @param groundId
     */
    public void getTicketProducts(ApiCallback<NoTimeLimitVenuesModel> callback,
                                  String ticketproductId, String stadiumId, String groundId) {
        r p = new r(sClient);
        // The stadium id goes out under the key ticketstadiumid here, while the other calls use
        // stadiumid.
        p.驶("ticketproductid", ticketproductId);
        p.驶("ticketstadiumid", stadiumId);
        p.驶("groundid", groundId);
        p.驶("token", "");
        get(callback, "/Product/GetGoodsTicketList", p);
    }

    /**
     * 下单
     *
     * @param callback
     * @param salegoodsid
     * @param goodstimeid resource id
     * @param stadiumid   stadium id
     * @param groundid    场地id
     * @param classcoachid
     * @param scheduleid
     * @param productclasstype
     * @param salegoodscount
     */
    public void createOrder(ApiCallback<OrderInfoModel> callback, String salegoodsid, String goodstimeid,
                            String stadiumid, String groundid, String classcoachid, String scheduleid,
                            String productclasstype, String salegoodscount) {
        r p = new r(sClient);
        // channelid is always "2" and userphone is always empty. The caller's scheduleid is sent
        // under the key gymclassscheduleid, and every other argument keeps its own name as its
        // key.
        p.驶("channelid", "2");
        p.驶("userphone", "");
        p.驶("salegoodsid", salegoodsid);
        p.驶("stadiumid", stadiumid);
        p.驶("groundid", groundid);
        p.驶("classcoachid", classcoachid);
        p.驶("gymclassscheduleid", scheduleid);
        p.驶("productclasstype", productclasstype);
        p.驶("token", SettingStore.getToken2());
        p.驶("salegoodscount", salegoodscount);
        p.驶("goodstimeid", goodstimeid);
        post(callback, "/Order/CreateUserOrder", p);
    }

    /**
     * 获取指定日期的场馆数据
     *
     * @param callback
     * @param productId
     * @param stadiumId
     * @param date
     */
    public void getBookingGrounds(ApiCallback<VenuesDateLimitModel> callback, String productId,
                                  String stadiumId, String groundId, String date) {
        r p = new r(sClient);
        // productId keeps camel case, while stadiumid and groundid are lower case. date is sent
        // unchanged as selectdate, so the caller decides its format.
        p.驶("productId", productId);
        p.驶("stadiumid", stadiumId);
        p.驶("selectdate", date);
        p.驶("token", "");
        p.驶("groundid", groundId);
        get(callback, "/Ground/GetsBookingGround", p);
    }

    /**
     * 支付后签署订单合同
     *
     * @param callback
     * @param contractSign 订单的合同签名
     */
    public void signContract(ApiCallback<ResultModel> callback, String contractSign) {
        r p = new r(sClient);
        p.驶("contractsign", contractSign);
        p.驶("token", SettingStore.getToken2());
        post(callback, "/Order/SignContract", p);
    }

}
