/*
 * When the order countdown ends, it shows an alert saying the order has timed out; the alert's
 * button closes ConfirmOrderActivity through CountdownTimeoutDialogListener.
 */
package com.melralin.main.view.venues;

import android.support.v7.app.AlertDialog;

import cn.iwgang.countdownview.CountdownView;

class CountdownTimeoutListener implements CountdownView.OnCountdownEndListener{
    final ConfirmOrderActivity activity;

    CountdownTimeoutListener(ConfirmOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onEnd(CountdownView cv) {
        new AlertDialog.Builder(activity)
                .setMessage("订单已超时，请重新下单！")
                .setPositiveButton("确定", new CountdownTimeoutDialogListener(this))
                .show();
    }
}
