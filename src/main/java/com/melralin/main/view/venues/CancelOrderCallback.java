/*
 * Handles the cancel-order response. On success it shows a short toast and finishes
 * ConfirmOrderActivity after a delay; otherwise it shows the server's message in a long toast and
 * leaves the page open.
 */
package com.melralin.main.view.venues;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.ToastUtil;

class CancelOrderCallback extends BaseApi.ApiCallback<ResultModel> {
    final ConfirmOrderActivity activity;

    CancelOrderCallback(ConfirmOrderActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        if(resultModel.isResult()){
            ToastUtil.showShort(activity,"取消成功！");
            // Posting through addressBar runs FinishActivityRunnable on the UI thread 1010 ms
            // later, after the toast has appeared.
            activity.addressBar.postDelayed(new FinishActivityRunnable(this),1010);
        }else{
            ToastUtil.showLong(activity,resultModel.getResultString());
        }
    }
}
