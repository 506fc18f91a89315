/*
 * Finishes the ConfirmOrderActivity held by the CancelOrderCallback that posted it.
 */
package com.melralin.main.view.venues;

class FinishActivityRunnable implements Runnable{
    final CancelOrderCallback callback;

    FinishActivityRunnable(CancelOrderCallback callback){
        this.callback=callback;
    }

    @Override
    public void run() {
        callback.activity.finish();
    }
}
