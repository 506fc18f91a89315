/*
 * Passes a successful date-limit result to CourseDateLimitOrderActivity.bindData together with the
 * stored activity. Failures are ignored, so the screen keeps whatever it showed before.
 */
package com.melralin.main.view.course;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.course.CourseDateLimitModel;

class CourseDateLimitCallback extends BaseApi.ApiCallback<CourseDateLimitModel> {
    final CourseDateLimitOrderActivity activity;

    CourseDateLimitCallback(CourseDateLimitOrderActivity nonserviceTimeActivity, Context context) {
        super(context);
        activity = nonserviceTimeActivity;
    }

    @Override
    public void onSuccess(CourseDateLimitModel result) {
        CourseDateLimitOrderActivity.bindData(activity, result);
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {

    }
}
