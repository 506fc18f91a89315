/*
 * Receives the venue detail response. After the base handling, a successful result goes to
 * showDetail first, and then the ticket fragment is added with the whole result. Failures are left
 * to the inherited ApiCallback handling.
 */
package com.melralin.main.view.venues.detail;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.venues.VenuesDetailResultModel;

class DetailCallback extends BaseApi.ApiCallback<VenuesDetailResultModel> {

    final VenuesDetailActivity activity;

    DetailCallback(VenuesDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(VenuesDetailResultModel resultModel) {
        super.onSuccess(resultModel);
        if (resultModel.isResult()) {
            activity.showDetail(resultModel.getVenuesDetailModel());

            activity.showTicketFragment(resultModel);
        }
    }
}
