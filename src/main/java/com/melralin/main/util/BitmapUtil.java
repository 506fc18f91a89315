/*
 * Turns a bitmap into single-line Base64 text of its JPEG encoding at quality 80; a null bitmap
 * gives an empty string instead of an exception.
 */
package com.melralin.main.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩为JPEG后转成Base64文本，用于上传头像
 */
public class BitmapUtil {

    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
