/*
 * Receives one page of paid orders for OrderListFragment and writes straight into that fragment's
 * fields and views.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.api.BaseApi.ApiCallback;
import com.melralin.main.model.user.AllOrderListModel;

class AllOrderCallback extends ApiCallback<AllOrderListModel> {

    final OrderListFragment fragment;

    AllOrderCallback(OrderListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AllOrderListModel results) {
        super.onSuccess(results);
        // Cleared on both paths so the next load-more request can run.
        fragment.loadingDone = true;
        fragment.listView.resetLoadState();
        if (results.isResult()) {
            fragment.orderList.addAll(results.getOrderInfoList());
            // A page with fewer than 10 orders is taken as the last; for example, 7 results turn
            // off further load-more.
            if (results.getOrderInfoList().size() < 10) fragment.listView.setCanLoadMore(false);
            // The empty view appears only if the list is still empty after this page was appended.
            if (fragment.orderList.isEmpty()) fragment.loadingLayout.setViewState(2);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        fragment.loadingDone = true;
        fragment.listView.resetLoadState();
    }
}
