/*
 * Applies an add-favorite response. On success, or on a failure whose message contains 收藏, it
 * switches the title icon to the collected image. It also toasts the server message and sets
 * VenuesDetailActivity.favoriteStatus to "1".
 */
package com.melralin.main.util;

import android.content.Context;

import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.TitleView;

final class CollectCallback extends BaseApi.ApiCallback<ResultModel> {

    final TitleView titleView;
    final cn.finalteam.okhttpfinal.e activity;

    CollectCallback(Context context, TitleView titleView, cn.finalteam.okhttpfinal.e activity) {
        super(context);
        this.titleView = titleView;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultModel model) {
        super.onSuccess(model);
        if (model.isResult()) {
            this.titleView.setIcon2(R.mipmap.icon_collected);
            ToastUtil.showShort((Context) this.activity, model.getResultString());
            VenuesDetailActivity.favoriteStatus = "1";
        }
        else if (model.getResultString().contains("收藏")) {
            ToastUtil.showShort((Context) this.activity, model.getResultString());
            this.titleView.setIcon2(R.mipmap.icon_collected);
            VenuesDetailActivity.favoriteStatus = "1";
        }

    }
}
