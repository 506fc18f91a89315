/*
 * Wraps course-order, coupon and unpaid-order requests. Each method builds a p from host, adds the
 * token from LoginStore.getToken2() first, then its arguments under the server's own key names,
 * and passes it with a path to post or put. createCourseOrder and bindCoupon use put, and the
 * other five use post. Key spelling and case differ by endpoint (ClassId, stadiumid,
 * MainContractID), and each key is sent exactly as written, so a new call must copy the server's
 * spelling.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.UnPayInfoModel;
import com.melralin.main.model.course.order.ConfirmOrderInfoModel;
import com.melralin.main.model.venues.CreateVenuesOderResultModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : OrderApi
 * 课程订单、待支付订单和优惠券
 */
public class OrderApi extends BaseApi {

    public OrderApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 确认课程订单信息
     *
     * @param responseCallback
     * @param classId          班级id
     */
    public void confirmCourseOrder(ResponseCallback<ConfirmOrderInfoModel> responseCallback, String classId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // The class id goes out as ClassId with a capital C, matching the Training endpoints
        // rather than the lowercase keys used by the coupon calls.
        params.驶("ClassId", classId);

        post(responseCallback, "/Training/GetConfirmCourseOrder", params);
    }

    /**
     * 创建课程订单
     *
     * @param responseCallback
     * @param courseId
     * @param classId
     * @param studentId
     * @param couponId         不用优惠券时为 "0"
     * @param contractMemo     留言
     */
    public void createCourseOrder(ResponseCallback<CreateVenuesOderResultModel> responseCallback, String courseId,
                                  String classId, String studentId, String couponId, String contractMemo) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // ChannelId is always the literal "2" and is not taken from any argument.
        params.驶("ChannelId", "2");
        params.驶("CourseId", courseId);
        params.驶("ClassId", classId);
        params.驶("StudentId", studentId);
        // couponId is sent under the key DiscountId, so the server sees it as a discount id.
        params.驶("DiscountId", couponId);
        params.驶("ContractMemo", contractMemo);

        // Creating the order goes through put; confirming, checking and cancelling it go through
        // post.
        put(responseCallback, "/Training/CreateCourseOrder", params);
    }

    /**
     * 优惠券列表
     *
     * @param responseCallback
     * @param stadiumId
     * @param sportItemKey
     * @param productId
     * @param price
     * @param pageIndex
     * @param status           1 可用，2 失效；3 本单可用，4 本单不可用
     */
    public void getCoupons(ResponseCallback<CouponModel> responseCallback, String stadiumId, String sportItemKey,
                           String productId, String price, int pageIndex, int status) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("stadiumid", stadiumId);
        params.驶("sportitemkey", sportItemKey);
        params.驶("productid", productId);
        params.驶("price", price);
        // status is forwarded as an int with no range check, so a value outside the documented
        // codes is still sent.
        params.驶("status", status);
        // Coupons come 20 to a page, which is twice the message page size in HomeApi, and
        // pageIndex alone moves through them.
        params.驶("pagesize", 20);
        params.驶("pageindex", pageIndex);

        post(responseCallback, "/Coupon/GetUserCoupons", params);
    }

    /**
     * 兑换优惠券
     *
     * @param responseCallback
     * @param exchangeCode     兑换码
     */
    public void bindCoupon(ResponseCallback<ResultModel> responseCallback, String exchangeCode) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // The exchange code is sent as typed; no trimming or case change happens here.
        params.驶("exchangecode", exchangeCode);

        put(responseCallback, "/Coupon/BindCoupon", params);
    }

    /**
     * 当前待支付的订单（场馆或课程）
     *
     * @param responseCallback
     */
    public void getUnPayInfo(ResponseCallback<UnPayInfoModel> responseCallback) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Order/GetUnPayOrder", params);
    }

    /**
     * 支付前校验课程订单
     *
     * @param responseCallback
     * @param mainContractId
     */
    public void checkOrder(ResponseCallback<ResultModel> responseCallback, String mainContractId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // The key is MainContractID with a capital ID, and cancelCourseOrder repeats it exactly.
        params.驶("MainContractID", mainContractId);

        post(responseCallback, "/Training/CheckCourseOrder", params);
    }

    /**
     * 取消课程订单
     *
     * @param responseCallback
     * @param mainContractId
     */
    public void cancelCourseOrder(ResponseCallback<ResultModel> responseCallback, String mainContractId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("MainContractID", mainContractId);

        post(responseCallback, "/Training/CancelCourseOrder", params);
    }
}
