/*
 * Receives the WeChat authorization outcome for LoginActivity. A loading dialog is shown at start
 * and dismissed on completion, error and cancel alike. Only completion continues, passing openid
 * and access_token to loginWithWeixin, which opens its own loading dialog.
 */
package com.melralin.main.view.login;

import android.os.Bundle;

import com.melralin.main.widget.dialog.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeixinAuthListener implements SocializeListeners.UMAuthListener {
    final LoginActivity activity;
    WeixinAuthListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        LoadingDialog.showLoading(activity, "授权中", false);
    }

    @Override
    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        LoadingDialog.dismiss();
        // Missing bundle keys give null, which is passed on to loginByType unchanged.
        activity.loginWithWeixin(bundle.getString("openid"), bundle.getString("access_token"));
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA share_media) {
        LoadingDialog.dismiss();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        LoadingDialog.dismiss();
    }
}
