/*
 * Called when UnPayActivity's payment countdown ends. It shows the timeout dialog, which in turn
 * closes the page.
 */
package com.melralin.main.view.my.order;

import cn.iwgang.countdownview.CountdownView;

class CountdownFinishListener implements CountdownView.OnCountdownEndListener {

    final UnPayActivity activity;

    CountdownFinishListener(UnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd(CountdownView cv) {
        activity.showTimeoutDialog();
    }
}
