/*
 * EventCenter listener that ignores the event data and has ConfirmOrderActivity call showPayResult
 * whenever it is notified.
 */
package com.melralin.main.view.venues;

import com.melralin.main.EventCenter;

class EventRefreshListener implements EventCenter.EventListener{
    final ConfirmOrderActivity activity;

    EventRefreshListener(ConfirmOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onEvent(Object data) {
        activity.showPayResult();
    }
}
