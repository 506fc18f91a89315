/*
 * Downloads an APK through the system DownloadManager and, when the completion broadcast arrives,
 * opens the package installer for it. startDownload builds and enqueues the request and keeps the
 * manager in a static field. The nested receiver reuses that manager, or fetches it again when the
 * field is still null. It looks up the finished download by the id carried in the broadcast. It
 * launches the install screen only when the file's package name matches this app and its
 * signatures equal the installed app's.
 */
package com.melralin.main.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * 下载
 */
public class DownLoadManageUtil {

    /**
     * Shared with the receiver so it can query without fetching the service again; null until
     * startDownload or the receiver sets it.
     */
    private static DownloadManager downloadManager;
    private static long downloadId;

    /**
     * app下载
     *
     * @param context
     * @param url
     * @param version
     */
    public static void startDownload(Context context, String url, String version) {
        // DownloadManager.Request rejects URLs whose scheme is not http or https by throwing
        // IllegalArgumentException.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //设置允许使用的网络类型, 这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //设置在通知栏是否显示下载通知(下载进度), 有 3 个值可选:
        // VISIBILITY_VISIBLE: 下载过程中可见, 下载完后自动消失 (默认)
        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED: 下载过程中和下载完成后均可见
        // VISIBILITY_HIDDEN: 始终不显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //设置通知标题
        request.setTitle("下载中");
        //设置通知栏的描述
        request.setDescription("动乐乐v"+version);
        //漫游时不允许下载
        request.setAllowedOverRoaming(false);
        //设置下载后文件存放的位置
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "donglele_v" + version + ".apk");
        //获取系统服务
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once. The file goes under the public Downloads directory as
        // donglele_v plus the version plus .apk, so version 2.1 gives donglele_v2.1.apk.
        // Completion arrives later as a broadcast.
        downloadId =  downloadManager.enqueue(request);
    }

    /**
     * 注册下载完成的广播接收器，页面销毁时由调用者注销
     */
    public static DownLoadCompleteReceiver registerCompleteReceiver(Context context) {
        DownLoadCompleteReceiver receiver = new DownLoadCompleteReceiver();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // 广播由系统下载服务发出，Android 13起须声明接收外部广播
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    /**
     * Returns false when the archive cannot be parsed, carries no signatures, declares another
     * package name, or when this app's own package info is not found. Arrays.equals needs the same
     * signatures in the same order.
     */
    private static boolean isSignedAsThisApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The non-empty check comes first because two empty arrays would otherwise compare
            // equal.
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //接收下载完成后的intent
    public static class DownLoadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //判断是否下载完成的广播
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载的文件id
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                //自动安装apk
                if (downloadManager == null) {
                    // Filled here because the static field is null when startDownload has not run
                    // in this process.
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                }
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downId);
                // The row is looked up by the id taken from the broadcast, not by the id stored at
                // enqueue.
                Cursor cursor = downloadManager.query(query);
                try {
                    if (cursor.moveToFirst()) {
                        int fileUriIdx2 = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        String fileUri = cursor.getString(fileUriIdx2);
                        String fileName = fileUri == null ? null : Uri.parse(fileUri).getPath();
                        // Stops without installing when no local path is recorded or the APK fails
                        // the package-name and signature check.
                        if (fileName == null || !isSignedAsThisApp(context, fileName)) {
                            return;
                        }
                        Intent install = new Intent();
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        install.setAction(Intent.ACTION_VIEW);
                        // A readable Uri with the APK MIME type hands the file to the system
                        // installer.
                        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? downloadManager.getUriForDownloadedFile(downId) : Uri.fromFile(new File(fileName));
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        context.startActivity(install);
                    } else if (intent.getAction().equals(
                            DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                        ToastUtil.showShort(context.getApplicationContext(), "表点了，点了也没用");
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }
}
