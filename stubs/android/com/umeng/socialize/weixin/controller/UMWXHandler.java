// Plain stand-in for the Umeng social SDK's UMWXHandler: registers WeChat as a share target,
// which the stand-in service does not need.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
