/*
 * Handles the unpaid-order reply: it either shows the first order or switches to the empty state
 * and dispatches the bus event.
 */
package com.melralin.main.view.my.order;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.model.user.AllOrderListModel;

class UnPayRequestCallback extends BaseApi.ApiCallback<AllOrderListModel> {

	final UnPayFragment fragment;

	UnPayRequestCallback(UnPayFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(AllOrderListModel model) {
		// Resets to state 0 before the base handling, so an earlier empty state does not stay on
		// screen.
		fragment.loadingLayout.setViewState(0);
		super.onSuccess(model);
		if (model.isResult()) {
			if (model.getOrderInfoList().isEmpty()) {
				fragment.loadingLayout.setViewState(2);
				// The state is already 2 here, so the fragment's own listener does not reload on
				// this dispatch.
				EventBus.getInstance("update_unpay_fragment_token").dispatch(null);
			} else {
				fragment.showOrders(model);
			}
		}
	}
}
