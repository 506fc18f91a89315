/*
 * Wraps venue lookup endpoints for districts, sport items, paged and unpaged venue lists, search,
 * detail, comments, and a venue's products and services. Each method creates a p from the
 * inherited host, passes string keys and values to 驶, then makes a single post or put call with a
 * path under /Area, /Stadium or /Comment, and the reply reaches the caller only through the
 * ResponseCallback. Five calls pass an empty token, getVenuesDetail and addComment read
 * LoginStore.getToken2() at call time, and the list and search calls add no token key at all.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.BookingSelectionModel;
import com.melralin.main.model.CommentModel;
import com.melralin.main.model.DistrictDataModel;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.venues.AllVenuesModel;
import com.melralin.main.model.venues.VenuesDetailResultModel;
import com.melralin.main.model.venues.VenuesListModel;
import com.melralin.main.model.venues.VenuesServiceDataListModel;
import com.melralin.main.model.venues.VenuesStyleModel;
import com.melralin.main.model.venues.VenuesTicketListModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : VenuesApi
 *
 */
public class VenuesApi extends BaseApi {
    public VenuesApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 获取区域数据
     *
     * @param responseCallback
     * @param cityId
     */
    public void getDistrictsByCity(ResponseCallback<DistrictDataModel> responseCallback, String cityId) {
        p params = new p(host);
        params.驶("CityId", cityId);
        params.驶("token", "");

        put(responseCallback, "/Area/GetsArea", params);
    }

    /**
     * 获取运动项目
     *
     * @param responseCallback
     */
    public void getSportExtends(ResponseCallback<VenuesStyleModel> responseCallback) {
        p params = new p(host);
        params.驶("token", "");

        post(responseCallback, "/Stadium/GetSportExtend", params);
    }

    /**
     * 获取场馆的列表
     *
     * @param responseCallback
     * @param location
     */
    public void getVenuesList(ResponseCallback<VenuesListModel> responseCallback,
                              String location, BookingSelectionModel bookingSelectionModel,
                              String fieldOrder, String cityId, int pageIndex) {
        p params = new p(host);
        params.驶("userpoint", location);
        // bookingSelectionModel must not be null, since its getters are called directly here; only
        // getDistrictInfoModel() is null-checked.
        params.驶("datetime", bookingSelectionModel.getDate());
        params.驶("time", bookingSelectionModel.getTime());
        params.驶("sportitemId", bookingSelectionModel.getSportItem());
        params.驶("environmentId", bookingSelectionModel.getFacilityConditions());
        // When getDistrictInfoModel() returns null, areaId is sent as the empty string instead of
        // calling getAreaId() on null; with a district set, its getAreaId() value is sent
        // unchanged.
        params.驶("areaId", bookingSelectionModel.getDistrictInfoModel() == null ? "" : bookingSelectionModel.getDistrictInfoModel().getAreaId());
        // The key stays filedOrder exactly as written, while the argument is fieldOrder; changing
        // either spelling changes the key that is sent.
        params.驶("filedOrder", fieldOrder);
        params.驶("cityCode", cityId);
        // pageSize goes as the string "5" rather than an int, half the 10 that searchVenues asks
        // for. pageIndex is the caller's int as given.
        params.驶("pageSize", "5");
        params.驶("pageIndex", pageIndex);

        post(responseCallback, "/Stadium/NewGetAppStadiumList", params);
    }

    /**
     * 获取场馆详情
     *
     * @param responseCallback
     * @param venuesId
     */
    public void getVenuesDetail(ResponseCallback<VenuesDetailResultModel> responseCallback,
                                String venuesId, String sportItemId) {
        p params = new p(host);
        // The venue id goes under stadiumid and the sport item under sportitemkey, the same keys
        // getVenuesProducts uses, while getVenuesServices spells its venue key StadiumID.
        params.驶("stadiumid", venuesId);
        params.驶("sportitemkey", sportItemId);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/Stadium/GetStadiumDetail", params);
    }

    /**
     * 搜索场馆
     */
    public void searchVenues(ResponseCallback<VenuesListModel> responseCallback,
                             String location, String cityId, String keyword, int pageNo) {
        p params = new p(host);
        params.驶("userpoint", location);
        params.驶("cityCode", cityId);
        params.驶("search", keyword);
        params.驶("pageSize", 10);
        params.驶("pageIndex", pageNo);

        post(responseCallback, "/Stadium/SearchAppStadiumList", params);
    }

    /**
     * 获取评论列表
     *
     * @param responseCallback
     * @param commentType      评论类型
     * @param objectId         评论对象id
     * @param pageIndex        评论第几页
     */
    public void getCommentList(ResponseCallback<CommentModel> responseCallback, String commentType,
                               String objectId, int pageIndex) {
        p params = new p(host);
        params.驶("commenttype", commentType);
        params.驶("objectid", objectId);
        // Both paging values are strings here: pagesize is "10", and pageIndex is turned into text
        // by concatenating with "", so page 3 is sent as "3".
        params.驶("pagesize", "10");
        params.驶("pageindex", pageIndex + "");
        params.驶("token", "");

        post(responseCallback, "/Comment/GetCommentList", params);
    }

    /**
     * 发表评论
     *
     * @param responseCallback
     * @param commentType      评论类型
     * @param totalGrade       总体评价
     * @param serviceGrade     服务评价
     * @param content          短评
     * @param objectId         评论对象id
     */
    public void addComment(ResponseCallback<ResultModel> responseCallback, String commentType,
                           String objectId, String content, String totalGrade,
                           String environmentGrade, String serviceGrade, String anonymous) {
        // All grades and the anonymous flag are Strings forwarded as given, with no range or
        // format check in this method.
        p params = new p(host);
        params.驶("commenttype", commentType);
        params.驶("totalgrade", totalGrade);
        params.驶("environmentgrade", environmentGrade);
        params.驶("servicegrade", serviceGrade);
        params.驶("objectid", objectId);
        params.驶("token", LoginStore.getToken2());
        params.驶("content", content);
        params.驶("anonymous", anonymous);

        put(responseCallback, "/Comment/AddComment", params);
    }

    /**
     * 获取场馆的列表（全部）
     *
     * @param responseCallback
     * @param location
     * @param cityId
     */
    public void getAllVenues(ResponseCallback<AllVenuesModel> responseCallback,
                             String location, String sportId, String cityId) {
        p params = new p(host);
        // Unlike getVenuesList, these keys are cityId and userPoint in camel case, and no paging
        // or token is sent, so no page index is involved.
        params.驶("cityId", cityId);
        params.驶("userPoint", location);
        params.驶("sportsId", sportId);

        post(responseCallback, "/Stadium/GetAppStadiumList", params);
    }

    /**
     * 附近场馆-商品
     *
     * @param responseCallback
     * @param stadiumId        场馆id
     * @param sportItemKey     运动项目id
     */
    public void getVenuesProducts(ResponseCallback<VenuesTicketListModel> responseCallback,
                                  String stadiumId, String sportItemKey) {
        p params = new p(host);
        params.驶("token", "");
        params.驶("stadiumid", stadiumId);
        params.驶("sportitemkey", sportItemKey);

        post(responseCallback, "/Stadium/GetStadiumProduct", params);
    }

    /**
     * 附近场馆-服务
     *
     * @param responseCallback
     * @param stadiumId        场馆id
     * @param sportItemKey     运动项目id
     */
    public void getVenuesServices(ResponseCallback<VenuesServiceDataListModel> responseCallback,
                                  String stadiumId, String sportItemKey) {
        p params = new p(host);
        params.驶("token", "");
        // The venue id goes as StadiumID in upper case, not stadiumid as in getVenuesProducts,
        // even though both methods take the same arguments.
        params.驶("StadiumID", stadiumId);
        params.驶("sportitemkey", sportItemKey);

        post(responseCallback, "/Stadium/GetStadiumExtend", params);
    }
}
