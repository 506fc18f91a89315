/*
 * Bus listener registered by UnPayActivity on "weixin_pay_result_token". Every event is treated as
 * a successful payment, whatever its argument.
 */
package com.melralin.main.view.my.order;

import com.melralin.main.EventCenter.EventListener;

class PayResultListener implements EventListener {

    final UnPayActivity activity;

    PayResultListener(UnPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object arg) {
        // 支付成功
        activity.showPaySuccessDialog();
    }
}
