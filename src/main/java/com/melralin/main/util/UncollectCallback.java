/*
 * Applies a remove-favorite response. Only a successful result switches the icon to the
 * uncollected image, toasts the server message and sets the shared favoriteStatus to "0".
 */
package com.melralin.main.util;

import android.content.Context;

import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.view.venues.detail.VenuesDetailActivity;
import com.melralin.main.widget.TitleView;

final class UncollectCallback extends BaseApi.ApiCallback<ResultModel> {

    final TitleView titleView;
    final cn.finalteam.okhttpfinal.e activity;

    UncollectCallback(Context context, TitleView titleView, cn.finalteam.okhttpfinal.e activity) {
        super(context);
        this.titleView = titleView;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResultModel model) {
        super.onSuccess(model);
        // Unlike CollectCallback, no failure message is treated like success, so a failed removal
        // leaves the icon and status unchanged.
        if (model.isResult()) {
            this.titleView.setIcon2(R.mipmap.icon_uncollection);
            ToastUtil.showShort((Context) this.activity, model.getResultString());
            VenuesDetailActivity.favoriteStatus = "0";
        }

    }
}
