/*
 * Receives the version-check response and tells the listener whether the server's latest version
 * is newer than the installed one.
 */
package com.melralin.main.util;

import android.content.Context;

import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.api.BaseApi;
import com.melralin.main.model.user.UpdateVersionInfoModel;

class UpdateCheckCallback extends BaseApi.ApiCallback<UpdateVersionInfoModel> {

    final Context context;
    final UpdateManager updateManager;
    final UpdateManager.UpdateCheckListener listener;

    UpdateCheckCallback(UpdateManager updateManager, Context callbackContext, Context context, UpdateManager.UpdateCheckListener listener) {
        super(callbackContext);
        this.updateManager = updateManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(UpdateVersionInfoModel model) {
        super.onSuccess(model);
        // When the response reports failure, the listener is not called at all.
        if (model.isResult()) {
            String localVersion = AppVersionUtil.getVersionName(this.context);
            // Versions are compared part by part; numeric parts are compared as numbers, so
            // latest 1.10.0 is newer than local 1.2.0.
            this.listener.onResult(model, (AppUpdateChecker.compareVersions(localVersion, model.getLatestver()) < 0));
        }
    }
}
