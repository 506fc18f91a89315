/*
 * Wraps six home-screen and message requests. Each method builds a p from the inherited host, adds
 * its arguments under fixed server keys, and hands it with an endpoint path to the inherited post
 * or put, which reports to the given ResponseCallback. Every method adds the token from
 * LoginStore.getToken2(), read when the method runs, so a request carries whichever login is
 * stored at that moment. Only saveSportsItems goes through put; the other five use post.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.IndexInfoModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.home.HomeModel;
import com.melralin.main.model.message.MessageModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : HomeApi
 *
 */
public class HomeApi extends BaseApi {

    public HomeApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 首页顶部信息：开放城市、未读消息数、新票券数
     *
     * @param responseCallback
     */
    public void getIndexTopInfo(ResponseCallback<IndexInfoModel> responseCallback) {
        // The request carries only the token, so the answer depends on the stored login alone.
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Home/GetIndexInfo", params);
    }

    /**
     * 首页数据：城市、banner、运动项目、附近场馆
     *
     * @param responseCallback
     * @param cityCode
     * @param userPoint        "经度,纬度"，可为空
     */
    public void getHomeInfo(ResponseCallback<HomeModel> responseCallback, String cityCode, String userPoint) {
        p params = new p(host);
        params.驶("cityCode", cityCode);
        // userPoint is added even when it is empty, so the key is always present and the server
        // decides what an empty point means.
        params.驶("userpoint", userPoint);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Home/GetHomeInfo", params);
    }

    /**
     * 消息列表
     *
     * @param responseCallback
     * @param pageIndex
     */
    public void getMessages(ResponseCallback<MessageModel> responseCallback, int pageIndex) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        // Page size is fixed at 10 and is not a parameter, so callers page through the list only
        // by changing pageIndex.
        params.驶("pagesize", 10);
        params.驶("pageindex", pageIndex);

        post(responseCallback, "/Messages/GetMessageList", params);
    }

    /**
     * 标记消息已读
     *
     * @param responseCallback
     */
    public void markMessagesRead(ResponseCallback<ResultModel> responseCallback) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Messages/SetMessagesRead", params);
    }

    /**
     * 标记新票券已读
     *
     * @param responseCallback
     */
    public void markTicketMessagesRead(ResponseCallback<ResultModel> responseCallback) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/UserTicket/SetTicketsRead", params);
    }

    /**
     * 保存偏好的运动项目
     *
     * @param responseCallback
     * @param sportItemIds     逗号分隔的运动项目id
     */
    public void saveSportsItems(ResponseCallback<ResultModel> responseCallback, String sportItemIds) {
        p params = new p(host);
        // sportItemIds is passed through exactly as given; nothing here joins, trims or removes
        // duplicates.
        params.驶("sportitemids", sportItemIds);
        params.驶("token", LoginStore.getToken2());

        // This is the one call in this class sent through put rather than post.
        put(responseCallback, "/SportItem/SaveUserSportItem", params);
    }
}
