/*
 * Wraps three booking calls: reading a product's untimed tickets, reading bookable grounds for a
 * selected date, and creating a stadium order. Each method creates a p from the inherited host,
 * passes keys and values to 驶, and makes one post or put call, with results coming back through
 * the ResponseCallback. Only createVenuesOrder reads LoginStore.getToken2(); the two lookups send
 * an empty token.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.model.venues.NoTimeLimitVenuesModel;
import com.melralin.main.model.venues.VenuesDateLimitModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : VenuesOrderApi
 *
 */
public class VenuesOrderApi extends BaseApi {

    public VenuesOrderApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 获取不限时间类型门票信息
     *
     * @param responseCallback
     * @param productId
     * @param stadiumId
     * @param groundId
     */
    public void getGoodsTickets(ResponseCallback<NoTimeLimitVenuesModel> responseCallback,
                                String productId, String stadiumId, String groundId) {
        p params = new p(host);
        // The product and stadium ids use the ticketproductid and ticketstadiumid keys here, while
        // getVenuesDateLimit sends the same kinds of ids as productId and stadiumid.
        params.驶("ticketproductid", productId);
        params.驶("ticketstadiumid", stadiumId);
        params.驶("groundid", groundId);
        params.驶("token", "");

        post(responseCallback, "/Product/GetGoodsTicketList", params);
    }


    /**
     * 创建场馆预定订单
     *
     * @param responseCallback
     * @param saleGoodsId
     * @param goodsTimeId
     * @param stadiumId
     * @param groundId
     * @param groundBookingId
     * @param productClassType
     * @param saleGoodsCount
     * @param userPhone
     * @param discountId
     * @param contractMemo
     */
    public void createVenuesOrder(ResponseCallback<CreateVenuesOderResultModel> responseCallback,
                                  String saleGoodsId, String goodsTimeId, String stadiumId,
                                  String groundId, String groundBookingId, String productClassType,
                                  String saleGoodsCount, String userPhone, String discountId,
                                  String contractMemo) {
        p params = new p(host);
        // ChannelId is always the fixed string "2", whatever the arguments.
        params.驶("ChannelId", "2");

        // Every argument, SaleGoodsCount included, is a String sent as given, so the caller
        // formats counts and ids. No value is checked or defaulted here, and discountId and
        // contractMemo are passed even when empty or null.
        params.驶("SaleGoodsId", saleGoodsId);
        params.驶("StadiumId", stadiumId);
        params.驶("GroundId", groundId);
        params.驶("GroundBookingId", groundBookingId);
        params.驶("ProductClassType", productClassType);
        params.驶("token", LoginStore.getToken2());
        params.驶("SaleGoodsCount", saleGoodsCount);
        params.驶("GoodsTimeId", goodsTimeId);

        params.驶("UserPhone", userPhone);
        params.驶("DiscountId", discountId);

        params.驶("ContractMemo", contractMemo);

        put(responseCallback, "/Order/CreateStadiumOrder", params);
    }

    /**
     * 获取不限时间预定场
     *
     * @param responseCallback
     * @param productId
     * @param stadiumId
     * @param groundId
     * @param selectDate
     */
    public void getVenuesDateLimit(ResponseCallback<VenuesDateLimitModel> responseCallback,
                                   String productId, String stadiumId, String groundId, String selectDate) {
        p params = new p(host);
        params.驶("productId", productId);
        params.驶("stadiumid", stadiumId);
        // selectDate passes through unchanged as a String, so its format is whatever the caller
        // supplies.
        params.驶("selectdate", selectDate);
        params.驶("token", "");
        params.驶("groundid", groundId);

        post(responseCallback, "/Ground/GetsBookingGround", params);
    }
}
