/*
 * Passes a successful order-detail reply to BookedTicketInfoActivity.showOrderInfo and ignores
 * replies with a false result. Unlike the other callbacks here, it does not call super.onSuccess.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.OrderInfoModel;

class OrderInfoCallback extends ApiCallback<OrderInfoModel> {

    final BookedTicketInfoActivity activity;

    OrderInfoCallback(BookedTicketInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(OrderInfoModel orderInfoModel) {
        if (orderInfoModel.isResult()) {
            // bind data
            BookedTicketInfoActivity.showOrderInfo(activity, orderInfoModel);
        }
    }

}
