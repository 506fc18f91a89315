/*
 * Wraps user-side endpoints for favorites, version check, order cancellation, feedback, the Alipay
 * sign and course and stadium orders. Each method creates a p from the inherited host, passes
 * string keys and values to 驶, then makes one post or put call with a path, so results reach the
 * caller only through the ResponseCallback. Most methods read LoginStore.getToken2() at call time.
 * checkVersion sends an empty token, and cancelInvalidFavorites sends none.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.MyCollectionModel;
import com.melralin.main.model.user.TicketBookedDetailInfoModel;
import com.melralin.main.model.user.TicketBookedOrderModel;
import com.melralin.main.model.user.UpdateVersionInfoModel;
import com.melralin.main.model.user.course.CourseOrderDetailModel;
import com.melralin.main.model.user.course.CourseOrderModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : UserApi2
 *
 */
public class UserApi2 extends BaseApi {

    /**
     * Only forwards the ContextProvider to BaseApi; host, post and put used below all come from
     * the superclass.
     */
    public UserApi2(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 获取用户收藏收藏
     *
     * @param responseCallback
     * @param pageIndex
     * @param favoriteType
     */
    public void getUserFavorites(ResponseCallback<MyCollectionModel> responseCallback,
                                 int pageIndex, int favoriteType) {
        // Page size is fixed at 20 here, against 10 in the order lists below. These keys are
        // lowercase while getCourseOrders spells pageSize/pageIndex, so moving keys between
        // methods must keep each method's own spelling.
        p params = new p(host);
        params.驶("pagesize", 20);
        params.驶("pageindex", pageIndex);
        params.驶("token", LoginStore.getToken2());
        params.驶("favoritetype", favoriteType);

        post(responseCallback, "/Favorites/GetUserFavorite", params);
    }

    /**
     * 添加收藏
     *
     * @param responseCallback
     * @param favoriteType
     * @param objectId
     */
    public void addFavorite(ResponseCallback<ResultModel> responseCallback,
                            String favoriteType, String objectId) {
        p params = new p(host);
        params.驶("favoritetype", favoriteType);
        params.驶("objectid", objectId);
        params.驶("token", LoginStore.getToken2());

        // Goes through put rather than post. This class picks the call per path, not by whether
        // the call changes data, since cancelUserOrder uses post.
        put(responseCallback, "/Favorites/AddFavorite", params);
    }

    /**
     * 取消收藏
     *
     * @param responseCallback
     * @param favoriteType
     * @param objectId
     */
    public void cancelFavorite(ResponseCallback<ResultModel> responseCallback, String favoriteType,
                               String objectId, String spareField1) {
        p params = new p(host);
        params.驶("favoritetype", favoriteType);
        params.驶("objectid", objectId);
        params.驶("token", LoginStore.getToken2());
        // sparefield1 只在收藏类型不是 "1" 时传
        if (!"1".equals(favoriteType)) {
            // For example, favoriteType "1" leaves spareField1 out even when it is non-null, while
            // "2" sends it even when it is null. A null favoriteType fails the equals test, so it
            // also takes the sending branch.
            params.驶("sparefield1", spareField1);
        }

        put(responseCallback, "/Favorites/CancelFavorite", params);
    }

    /**
     * 版本更新
     *
     * @param responseCallback
     */
    public void checkVersion(ResponseCallback<UpdateVersionInfoModel> responseCallback) {
        p params = new p(host);
        // vertype is the fixed string "1" and token is an empty string, so this call does not read
        // LoginStore at all.
        params.驶("vertype", "1");
        params.驶("token", "");

        post(responseCallback, "/AppVer/CheckVer", params);
    }

    /**
     * 取消订单
     *
     * @param responseCallback
     * @param mainContractId
     */
    public void cancelUserOrder(ResponseCallback<ResultModel> responseCallback, String mainContractId) {
        p params = new p(host);
        params.驶("maincontractid", mainContractId);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Order/CancelUserOrder", params);
    }

    /**
     * 意见反馈
     *
     * @param responseCallback
     * @param content
     */
    public void addFeedback(ResponseCallback<ResultModel> responseCallback, String content) {
        p params = new p(host);
        params.驶("content", content);
        params.驶("token", LoginStore.getToken2());

        put(responseCallback, "/Feedback/AddFeedback", params);
    }

    /**
     * 订单获取支付宝支付唯一标示接口
     *
     * @param responseCallback
     * @param orderId
     */
    public void getAlipaySign(ResponseCallback<ResultModel> responseCallback, String orderId) {
        p params = new p(host);
        // The key is OrderID in this exact mixed case, while getStadiumOrderDetail uses orderid;
        // these are separate keys and not interchangeable.
        params.驶("OrderID", orderId);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Order/GetAlipaySign", params);
    }

    /**
     * 健身订单
     */
    public void getCourseOrders(ResponseCallback<CourseOrderModel> callback, String status, int pageIndex) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // CustomID is always 0, and status is passed through as a String, whereas getStadiumOrders
        // takes an int status; callers of each must supply the matching type.
        params.驶("CustomID", 0);
        params.驶("ContractStatus", status);
        params.驶("pageSize", 10);
        params.驶("pageIndex", pageIndex);

        put(callback, "/Training/GetListCourseOrder", params);
    }

    /**
     * 健身订单详情
     */
    public void getCourseOrderDetail(ResponseCallback<CourseOrderDetailModel> callback, String mainContractId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("MainContractID", mainContractId);

        put(callback, "/Training/GetCourseOrderDetail", params);
    }

    /**
     * 场馆订单
     */
    public void getStadiumOrders(ResponseCallback<TicketBookedOrderModel> callback, int status, int pageIndex) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("ContractStatus", status);
        params.驶("pagesize", 10);
        params.驶("pageindex", pageIndex);

        put(callback, "/Order/GetStadiumOrderList", params);
    }

    /**
     * 场馆订单详情
     */
    public void getStadiumOrderDetail(ResponseCallback<TicketBookedDetailInfoModel> callback, String orderId) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("orderid", orderId);

        post(callback, "/Order/GetStadiumOrderDetail", params);
    }

    /**
     * 取消失效收藏
     *
     * @param callback
     * @param favoriteType
     */
    public void cancelInvalidFavorites(ResponseCallback<ResultModel> callback, int favoriteType) {
        // Only favoritetype is given: no token or object id is added, so nothing from LoginStore
        // is sent.
        p params = new p(host);
        params.驶("favoritetype", favoriteType);

        post(callback, "/Favorites/CancelInvalidFavorite", params);
    }
}
