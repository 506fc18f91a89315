/*
 * Opens the screen that a banner or menu link points to. The three route methods only gather the
 * link URL and its type and pass them to routeInternal; the type comes from a banner model or from
 * the link's own LinkType query parameter. In routeInternal the type selects a web page, venue
 * detail, course detail or venue-with-courses screen. The needed query parameters are copied into
 * the intent together with the city code. A null type, a type other than "1" to "4", or a URL
 * lacking the required text opens nothing.
 */
package com.melralin.main.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.base.CommonWebViewActivity;
import com.melralin.main.model.course.CourseBannerModel;
import com.melralin.main.model.home.BannerItemModel;
import com.melralin.main.view.course.CourseDetailActivity;
import com.melralin.main.view.course.VenuesWithCourseDetailActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

/**
 * 连接路由，4种连接【普通连接,场馆详情,课程详情,场馆带课程】
 */
public class LinkRouter {
    /**
     * 轮播图滚动项的路由方法
     */
    public static void route(Context context, BannerItemModel itemModel, String cityCode) {
        routeInternal(context, itemModel.getLinkUrl(), cityCode, Uri.parse(itemModel.getLinkUrl()), itemModel.getLinkType());
    }

    /**
     * 课程轮播图的路由方法
     */
    public static void route(Context context, CourseBannerModel bannerModel, String cityCode) {
        routeInternal(context, bannerModel.getLinkUrl(), cityCode, Uri.parse(bannerModel.getLinkUrl()), bannerModel.getLinkType());
    }

    /**
     * 按链接中的LinkType参数路由
     */
    public static void route(Context context, String menuUrl, String cityCode) {
        // Example: a menu URL with ?LinkType=3&aid=12&type=2 routes to course detail with courseId
        // "12" and courseType 2.
        Uri menuUri = Uri.parse(menuUrl);
        String linkType = menuUri.getQueryParameter("LinkType");
        routeInternal(context, menuUrl, cityCode, menuUri, linkType);
    }

    private static void routeInternal(Context context, String menuUrl, String cityCode, Uri menuUri, String linkType) {
        if (linkType == null) {
            return;
        }
        switch (linkType) {
            case "1"://普通连接
                // Only the substring .com is tested, anywhere in the URL, and a link without it
                // gets an error toast instead of the web view.
                if (menuUrl.contains(".com")) {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);//跳转到通用的webview页面
                    intent.putExtra("loadUrl", menuUrl);
                    intent.putExtra("cityCode", cityCode);
                    context.startActivity(intent);
                } else {
                    ToastUtil.showShort(context, "不正确的链接地址");
                }
                break;

            case "2"://进入场馆详情
                // The required parameters are detected as plain substrings of the whole URL, and
                // their values are then read with getQueryParameter.
                if (menuUrl.contains("StadiumID") && menuUrl.contains("sportitemkey")){
                    Intent intent = new Intent(context, VenuesDetailActivity.class);
                    intent.putExtra("venues_id_key", menuUri.getQueryParameter("StadiumID"));
                    intent.putExtra("sport_item_key", menuUri.getQueryParameter("sportitemkey"));
                    intent.putExtra("cityCode", cityCode);
                    context.startActivity(intent);
                }
                break;

            case "3"://进入课程详情
                if (menuUrl.contains("aid") && menuUrl.contains("type")) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);//跳转到课程详情页
                    intent.putExtra("courseId", menuUri.getQueryParameter("aid"));
                    // A missing or non-numeric type parameter leaves the link unopened.
                    try {
                        intent.putExtra("courseType", Integer.parseInt(menuUri.getQueryParameter("type")));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    context.startActivity(intent);
                }
                break;

            case "4"://进入场馆和课程
                if (menuUrl.contains("StadiumID")){
                    Intent intent = new Intent(context, VenuesWithCourseDetailActivity.class);
                    // The sport item id is always "0" here, and only the stadium id comes from the
                    // link.
                    intent.putExtra("sportItemId", "0");
                    intent.putExtra("venuesId", menuUri.getQueryParameter("StadiumID"));
                    intent.putExtra("cityCode", cityCode);
                    context.startActivity(intent);
                }
                break;
        }
    }
}
