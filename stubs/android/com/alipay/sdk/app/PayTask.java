// Plain stand-in for the Alipay SDK's PayTask: no payment is made; pay always answers cancelled
// (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String CANCELLED = "resultStatus={6001};memo={};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return CANCELLED;
    }
}
