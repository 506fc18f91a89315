/*
 * Listener on the "crop_image" channel. It takes a new avatar path, stores it in
 * EditUserInfoActivity.avatarPath for the next save, and shows it in the circular avatar view.
 */
package com.melralin.main.view.my;

import android.view.View;

import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.widget.RoundedCornersTransformation;

class CropImageCallback implements EventListener {
     final EditUserInfoActivity activity;

    CropImageCallback(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object obj) {
        // Events that are not strings are ignored, so avatarPath changes only when a path string
        // arrives.
        if (obj instanceof String) {
            String imagePath = (String) obj;

            activity.titleText.setVisibility(View.GONE);
            activity.headImage.setVisibility(View.GONE);
            activity.circleHeadImage.setVisibility(View.VISIBLE);

            activity.avatarPath = imagePath;

            // Uses the application context for Glide, whereas showUserInfo passes the activity
            // itself.
            Glide.with(activity.getApplicationContext())
                    .load(imagePath)
                    .bitmapTransform(new RoundedCornersTransformation(activity.getApplicationContext(), 80))
                    .placeholder(R.mipmap.icon_default_head_image)
                    .into(activity.circleHeadImage);
        }
    }
}
