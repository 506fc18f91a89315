/*
 * Handles the update dialog's confirm button. With a non-empty download URL, it clears the stored
 * ignore-update flag and then starts the APK download. apkName is passed as the version used in
 * the file name and notification.
 */
package com.melralin.main.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    final String apkName;
    final String downloadUrl;
    final UpdateManager updateManager;
    final Context context;

    UpdateDownloadClickListener(UpdateManager updateManager, String downloadUrl, Context context, String apkName) {
        this.updateManager = updateManager;
        this.downloadUrl = downloadUrl;
        this.context = context;
        this.apkName = apkName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With an empty URL, confirm only closes the dialog.
        if (!TextUtils.isEmpty(this.downloadUrl)) {
            SettingStore.resetIgnoreVersion();
            DownLoadManageUtil.startDownload(this.context, this.downloadUrl, this.apkName);
        }
    }
}
