/*
 * Receives the server's reply to the order query made after a successful payment and leaves all
 * handling to the base callback.
 */
package com.melralin.main.view.pay;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;

/**
 * 订单查询回调
 */
class QueryCallback extends BaseApi.ApiCallback<ResultModel>{
    final PayManager manager;
    QueryCallback(PayManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    protected void onResult(ResultModel model) {
        super.onResult(model);
    }
}
