/*
 * Runs one second after a successful cancel. It closes UnPayActivity and dispatches
 * "update_unpay_fragment_token" so listeners of that token can refresh.
 */
package com.melralin.main.view.my.order;

import com.melralin.main.EventCenter.EventBus;

class CancelFinishRunnable implements Runnable {

    final CancelOrderCallback callback;

    CancelFinishRunnable(CancelOrderCallback apiCallback) {

        this.callback = apiCallback;
    }

    @Override
    public void run() {
        callback.activity.finish();
        EventBus.getInstance("update_unpay_fragment_token").dispatch(null);
    }
}
