/*
 * Receives order details for ConfirmOrderActivity. A true result goes to showOrderInfo; otherwise
 * the server's result string is shown in an alert whose button closes the page through
 * FinishOrderDialogListener.
 */
package com.melralin.main.view.venues;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.OrderInfoModel;

class OrderInfoCallback extends BaseApi.ApiCallback<OrderInfoModel> {
    final ConfirmOrderActivity activity;

    OrderInfoCallback(ConfirmOrderActivity activity,Context context){
        super(context);
        this.activity=activity;
    }

    @Override
    public void onSuccess(OrderInfoModel orderInfoModel) {
        super.onSuccess(orderInfoModel);
        if(orderInfoModel.isResult()){
            activity.showOrderInfo(orderInfoModel);
        }else{
            // When the order cannot be shown, this dialog's button is what calls closePage.
            new AlertDialog.Builder(activity).setMessage(orderInfoModel
                    .getResultString())
                    .setTitle(Html.fromHtml("<font color ='0xff0000'>订单提示</font>")).setCancelable(false)
                    .setPositiveButton("确定", new FinishOrderDialogListener(this)).show();
        }
    }
}
