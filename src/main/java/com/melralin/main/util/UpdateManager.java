/*
 * Checks the server for a newer app version and offers an update dialog. checkUpdate optionally
 * shows a loading indicator, then gives the version request an UpdateCheckCallback that compares
 * versions and reports to the listener. showUpdateDialog wires its confirm button to start the
 * download.
 */
package com.melralin.main.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.melralin.main.api.UserApi2;
import com.melralin.main.model.user.UpdateVersionInfoModel;

/**
 * 版本更新检测
 */
public class UpdateManager {

    private static UpdateManager instance;
    private UpdateCheckListener listener;

    public interface UpdateCheckListener {
        void onResult(UpdateVersionInfoModel model, boolean hasNew);
    }

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void checkUpdate(Context context, boolean isShowDialog, UpdateCheckListener listener) {
        // The callback receives its own reference too, so a later checkUpdate does not redirect an
        // earlier result.
        this.listener = listener;
        UserApi2 api = new UserApi2(null);
        if (isShowDialog)
            api.showLoading(context, "检查更新中", false);
        api.checkVersion(new UpdateCheckCallback(this, context, context, listener));
    }

    public void showUpdateDialog(Context context, String title, String msg, String apkPath, String apkName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(true)
                .setPositiveButton("确定", new UpdateDownloadClickListener(this, apkPath, context, apkName));
        // Ignore is offered only with a non-empty apkPath; confirm is always shown but does
        // nothing without a URL.
        if (!TextUtils.isEmpty(apkPath)) {
            builder.setNegativeButton("忽略", new IgnoreUpdateClickListener(this));
        }

        builder.show();
    }
}
