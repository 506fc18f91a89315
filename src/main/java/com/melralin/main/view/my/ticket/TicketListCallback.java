/*
 * Ends a ticket page request: it always releases the load-more guard and resets the list's load
 * state, then passes a successful reply to showTickets.
 */
package com.melralin.main.view.my.ticket;

import android.content.Context;

import com.melralin.main.api.BaseApi;
import com.melralin.main.model.user.AllOrderListModel;

class TicketListCallback extends BaseApi.ApiCallback<AllOrderListModel> {

	final MyTicketActivity activity;

	TicketListCallback(MyTicketActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(AllOrderListModel model) {
		super.onSuccess(model);
		// Done on both paths, so a failed page does not block further loading.
		activity.loadingFlag = true;
		activity.listView.resetLoadState();
		if (model.isResult()) {
			activity.showTickets(model);
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		super.onFailure(errorNo, strMsg);
		activity.loadingFlag = true;
		activity.listView.resetLoadState();
	}
}
