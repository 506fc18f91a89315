/*
 * Loads the picture at the imagePath extra, downsampled, and shows it. On confirm it cuts the
 * centred square, scales it to 400 by 400, saves it as a JPEG in the cache and posts the file path
 * on the "crop_image" bus. Cancel, or confirm with no decoded picture, just finishes without
 * setting a result.
 */
package com.melralin.main.widget.photopicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像裁剪：显示 imagePath 指向的图片，确定后取中间的正方形缩放保存到缓存目录，
 * 把新文件路径发到 "crop_image" 总线并关闭页面。
 */
public class EasyPhotoCropActivity extends BaseActivity implements View.OnClickListener {

    private static final int CROP_SIZE = 400;

    private ImageView imageView;
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.easy_photo_crop_layout;
    }

    @Override
    protected void initViews() {
        imageView = findView(R.id.easyPhotoCropImage);
        setOnClickListeners(this, findViewById(R.id.easyPhotoCropCancel), findViewById(R.id.easyPhotoCropConfirm));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so the sample factor is known before any pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        String path = getIntent().getStringExtra("imagePath");
        BitmapFactory.decodeFile(path, options);
        // For 3000 by 4000, 3000 / 800 is 3, which the decoder rounds down to 2; images under 800
        // on the short side get 1.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / (CROP_SIZE * 2));
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.easyPhotoCropConfirm && bitmap != null) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // For 1500 by 2000, side is 1500 and the square starts at x 0, y 250.
            Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            Bitmap cropped = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
                ToastUtil.showShort(this, "图片保存失败");
                finish();
                return;
            }
            EventBus.getInstance("crop_image").dispatch(file.getPath());
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
