package com.melralin.main.widget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图。openCamera / openGallery 打开系统页面，结果交给 handleActivityResult，
 * 选到的图片作为缓存目录里的文件回调给 Callbacks；其他请求码的结果不处理。
 */
public class EasyImage {

    private static final int REQUEST_CAMERA = 3401;
    private static final int REQUEST_GALLERY = 3402;

    private static File cameraFile;

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source);

        void onImagePicked(File imageFile, ImageSource source);
    }

    public static void openCamera(Activity activity) {
        cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) {
                callbacks.onImagePicked(cameraFile, ImageSource.CAMERA);
            } else {
                callbacks.onImagePickerError(new IOException("拍照失败"), ImageSource.CAMERA);
            }
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            try {
                callbacks.onImagePicked(copyToCache(activity, data.getData()), ImageSource.GALLERY);
            } catch (IOException e) {
                callbacks.onImagePickerError(e, ImageSource.GALLERY);
            }
        }
    }

    private static File copyToCache(Activity activity, Uri uri) throws IOException {
        File file = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取图片");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
