/*
 * API callback bound to ConfirmOrderActivity for ResultModel responses; its onSuccess only
 * forwards to the base callback and does nothing with the activity.
 */
package com.melralin.main.view.venues;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;

class ResultCallback extends BaseApi.ApiCallback<ResultModel> {
    final ConfirmOrderActivity activity;

    ResultCallback(ConfirmOrderActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    protected void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
    }
}
