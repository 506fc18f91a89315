/*
 * Starts the camera so it writes into a new cache file, and on the camera's result reports that
 * file or an error through Callbacks. The file is kept in a static field between the two calls, so
 * openCamera must run first, and a second openCamera before the result replaces the file.
 */
package com.melralin.main.widget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * 拍照选图。openCamera 打开系统相机，结果交给 handleActivityResult，
 * 拍到的图片作为缓存目录里的文件回调给 Callbacks；其他请求码的结果不处理。
 */
public class EasyImage {

    private static final int REQUEST_CAMERA = 3401;

    private static File cameraFile;

    public enum ImageSource {
        CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source);

        void onImagePicked(File imageFile, ImageSource source);
    }

    public static void openCamera(Activity activity) {
        cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority is the package name plus ".fileprovider", so a provider with exactly that
        // authority must be declared, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        // A cancelled or failed capture returns without calling either callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            // A null or zero-length file counts as a failed capture.
            if (cameraFile != null && cameraFile.length() > 0) {
                callbacks.onImagePicked(cameraFile, ImageSource.CAMERA);
            } else {
                callbacks.onImagePickerError(new IOException("拍照失败"), ImageSource.CAMERA);
            }
        }
    }
}
