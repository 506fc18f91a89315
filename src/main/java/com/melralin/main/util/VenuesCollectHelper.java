/*
 * Starts add-favorite and remove-favorite requests for a venue. A loading indicator is shown
 * first, and the result goes to a callback that updates the title bar icon and the shared favorite
 * status.
 */
package com.melralin.main.util;

import android.content.Context;

import com.melralin.main.api.UserApi2;
import com.melralin.main.widget.TitleView;

public class VenuesCollectHelper {

    /**
     * The activity argument is cast to Context, so the caller must pass an object that is both
     * types.
     */
    public static void collect(cn.finalteam.okhttpfinal.e activity, TitleView titleView,
                               String collectId, String venuesId, String cityId) {
        UserApi2 userApi2 = new UserApi2(activity);
        userApi2.showLoading((Context) activity, "收藏中", false);
        userApi2.addFavorite(new CollectCallback((Context) activity, titleView, activity), collectId, venuesId, cityId);
    }

    /**
     * Mirrors collect, but removal is keyed by favoriteId instead of collectId.
     */
    public static void uncollect(cn.finalteam.okhttpfinal.e activity, TitleView titleView,
                               String favoriteId, String venuesId, String cityId) {
        UserApi2 userApi2 = new UserApi2(activity);
        userApi2.showLoading((Context) activity, "取消收藏中", false);
        userApi2.cancelFavorite(new UncollectCallback((Context) activity, titleView, activity), favoriteId, venuesId, cityId);
    }

}
