/*
 * Reloads the unpaid-order card on a bus event, but only while the fragment's loading layout
 * exists and reports view state 0.
 */
package com.melralin.main.view.my.order;

import com.melralin.main.EventCenter.EventListener;

class UnPayTokenListener implements EventListener {

	final UnPayFragment fragment;

	UnPayTokenListener(UnPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEvent(Object data) {
		if (fragment.loadingLayout != null && fragment.loadingLayout.getViewState() == 0) {
			fragment.loadData();
		}
	}
}
