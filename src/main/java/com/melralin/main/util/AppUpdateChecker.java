/*
 * Checks a version service for a newer app release and lets the user download it. One shared
 * instance keeps a weak reference to the activity last given to getInstance, which must be called
 * before checkUpdate or showUpdateDialog because both read that reference. checkUpdate tells its
 * listener whether the installed version name is lower than the latest one, using compareVersions.
 * showUpdateDialog asks for confirmation before starting a download.
 */
package com.melralin.main.util;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import com.melralin.library.util.AppVersionUtil;
import com.melralin.main.util.DownLoadManageUtil;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi2;
import com.melralin.main.model.user.UpdateVersionInfoModel;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.widget.dialog.LoadingDialog;

/**
 * 版本更新检测工具类
 */
public class AppUpdateChecker {
    private static AppUpdateChecker instance;
    private static WeakReference<Activity> activityRef;

    private UpdateCheckListener listener;

    private AppUpdateChecker() {}

    /**
     * The instance is created once, but the weakly held activity is replaced on every call. Later
     * callbacks therefore use the last activity passed in.
     */
    public static AppUpdateChecker getInstance(Activity activity) {
        if (null == instance) {
            instance = new AppUpdateChecker();
        }
        AppUpdateChecker.activityRef = new WeakReference<>(activity);
        return instance;
    }

    /**
     * 检测新版本
     *
     * @param showLoading        是否显示检查中的加载框
     * @param updateCheckListener
     */
    public void checkUpdate(boolean showLoading, final UpdateCheckListener updateCheckListener) {
        this.listener = updateCheckListener;
        // The activity is read once and captured by the callback, so a later getInstance call does
        // not change which activity supplies the version name for this request.
        final Activity activity = activityRef.get();
        UserApi2 updateApi = new UserApi2(null);
        if (showLoading) {
            // The loading dialog is dismissed when the request finishes, answered or not.
            LoadingDialog.show(activity, "检查更新中", false);
        }
        updateApi.checkVersion(new BaseApi.ResponseCallback<UpdateVersionInfoModel>() {
            @Override
            public void onSuccess(UpdateVersionInfoModel updateVersionInfoModel) {
                super.onSuccess(updateVersionInfoModel);
                // A false result flag skips the listener entirely, and only the loading dialog is
                // dismissed.
                if (updateVersionInfoModel.isResult()) {
                    String currentVersion = AppVersionUtil.getVersionName(activity);
                    String latestVersion = updateVersionInfoModel.getLatestver();

                    // Components separated by '.' are compared numerically, so "1.10.0" is
                    // newer than "1.9.0".
                    updateCheckListener.onUpdateChecked(updateVersionInfoModel, compareVersions(currentVersion, latestVersion) < 0);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * 显示更新对话框
     *
     * @param apkUrl       apk下载路径
     * @param latestVersion 最新版本
     */
    public void showUpdateDialog(String versionInfo, String updateLog, final String apkUrl, final String latestVersion) {
        final Activity activity = activityRef.get();
        DialogHelper.getInstance().showDialog(activity,
                String.format("最新版本为v%s\n是否更新到最新版本？", latestVersion), "更新", "取消", true,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // A URL ending in .apk starts the download; any other non-empty URL only
                        // shows an error toast, and an empty or null one does nothing.
                        if (!TextUtils.isEmpty(apkUrl) && apkUrl.endsWith(".apk")) {
                            DownLoadManageUtil.startDownload(activity, apkUrl, latestVersion);
                        } else if (!TextUtils.isEmpty(apkUrl)) {
                            ToastUtil.showShort(activity, "下载的地址有误，请稍后重试！");
                        }
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    /**
     * Returns a negative, zero or positive number as a is lower than, equal to or higher than b.
     * Each dot-separated part keeps only its leading digits, minus leading zeros, so "2rc" becomes
     * "2" and "07" becomes "7". A missing part counts as empty, the same as an all-zero part, so
     * "1.0" equals "1".
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i].replaceFirst("^(\\d*).*$", "$1").replaceFirst("^0+", "") : "";
            String q = i < y.length ? y[i].replaceFirst("^(\\d*).*$", "$1").replaceFirst("^0+", "") : "";
            // A longer digit string is the larger number, and strings of equal length compare
            // character by character, so no parsing is needed: "10" against "9" gives 2 - 1 = 1.
            int c = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public interface UpdateCheckListener {
        void onUpdateChecked(UpdateVersionInfoModel versionModel, boolean hasNewVersion);
    }
}
