/*
 * Adds or removes a favorite on the server and mirrors the result in the tapped icon and in static
 * flags on the course and venue detail activity classes. Both methods first show a loading message
 * through the API object. In the success callback they update the icon, toast the server message
 * and set the flag. The favorite type chooses the flag: "2" selects
 * CourseDetailActivity.collected, and every other value selects VenuesDetailActivity.favorited.
 */
package com.melralin.main.util;

import android.widget.ImageView;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;
import com.melralin.main.view.course.CourseDetailActivity;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;

public class FavoriteHelper {

    public static void collect(final ContextProvider contextProvider, final ImageView imageView,
                               final String favoriteType, final String targetId) {
        UserApi2 userApi = new UserApi2(contextProvider);
        userApi.showLoadingMessage("收藏中");
        userApi.addFavorite(new BaseApi.ResponseCallback<ResultModel>() {
                                @Override
                                public void onSuccess(ResultModel result) {
                                    super.onSuccess(result);
                                    if (result.isResult()) {
                                        imageView.setImageResource(R.mipmap.icon_collected);
                                        ToastUtil.showShort(contextProvider.getContext(), result.getResultString());

                                        // Any type other than "2", including null, falls through
                                        // to the venue flag.
                                        if ("2".equals(favoriteType)) {
                                            CourseDetailActivity.collected = true;
                                        } else {
                                            VenuesDetailActivity.favorited = true;
                                        }

                                    } else if (result.getResultString().contains("收藏")) {
                                        ToastUtil.showShort(contextProvider.getContext(), result.getResultString());
                                        imageView.setImageResource(R.mipmap.icon_collected);

                                        if ("2".equals(favoriteType)) {
                                            CourseDetailActivity.collected = true;
                                        } else {
                                            VenuesDetailActivity.favorited = true;
                                        }
                                    }
                                }
                            }, favoriteType,
                targetId);
    }

    /**
     * Only a successful result switches the icon back and clears the flag; on failure the icon and
     * flag keep their current state. The type name and check id are passed to the API unchanged.
     */
    public static void cancelCollect(final ContextProvider contextProvider, final ImageView imageView,
                                     final String favoriteType, final String favoriteTypeName,
                                     final String checkID) {
        UserApi2 DeleUsercollect = new UserApi2(contextProvider);
        DeleUsercollect.showLoadingMessage("取消收藏中");
        DeleUsercollect.cancelFavorite(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel o) {
                super.onSuccess(o);

                ResultModel resultModel = o;
                if (resultModel.isResult()) {
                    imageView.setImageResource(R.mipmap.icon_uncollection);
                    ToastUtil.showShort(contextProvider.getContext(), resultModel.getResultString());

                    if ("2".equals(favoriteType)) {
                        CourseDetailActivity.collected = false;
                    } else {
                        VenuesDetailActivity.favorited = false;
                    }
                }
            }
        }, favoriteType, favoriteTypeName, checkID);
    }

}
