// Plain stand-in for the Alipay SDK's PayTask: no payment is made; pay answers cancelled
// (resultStatus 6001). Only a test may set resultStatus to "9000" to answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
