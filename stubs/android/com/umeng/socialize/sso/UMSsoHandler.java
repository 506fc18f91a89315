// Plain stand-in for the Umeng social SDK's UMSsoHandler: hands a sign-in screen's result back.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
