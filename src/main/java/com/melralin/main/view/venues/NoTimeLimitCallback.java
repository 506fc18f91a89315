/*
 * Passes a NoTimeLimitVenuesModel response whose result is true to
 * VenuesNoDateLimitOrderActivity.showData; any other response reaches only the base callback.
 */
package com.melralin.main.view.venues;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.venues.NoTimeLimitVenuesModel;

class NoTimeLimitCallback extends BaseApi.ApiCallback<NoTimeLimitVenuesModel> {
    final VenuesNoDateLimitOrderActivity activity;

    NoTimeLimitCallback(VenuesNoDateLimitOrderActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(NoTimeLimitVenuesModel model) {
        super.onSuccess(model);
        if(model.isResult()){
            activity.showData(model);
        }
    }
}
