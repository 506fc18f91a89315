/*
 * Callback for the contract sign submission made by checkSign. It only forwards to the base
 * onSuccess and keeps the activity reference without using it.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.ResultModel;

class EmptyResultCallback extends ApiCallback<ResultModel> {

    final UnPayActivity activity;

    EmptyResultCallback(UnPayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ResultModel result) {
        super.onSuccess(result);
    }
}
