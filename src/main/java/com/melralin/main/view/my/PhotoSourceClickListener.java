/*
 * Handles a tap on one row of the avatar source sheet. It closes the sheet, then opens the camera
 * or the gallery through EasyImage.
 */
package com.melralin.main.view.my;

import android.view.View;

import com.melralin.main.widget.photopicker.EasyImage;

//从相册或者拍照上传头像
class PhotoSourceClickListener implements View.OnClickListener {
     final EditUserInfoActivity activity;

    PhotoSourceClickListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photoDialog.dismiss();
        String text = (String) v.getTag();
        // Only the exact tag "拍照" opens the camera; every other row opens the gallery, whatever
        // its text.
        if("拍照".equals(text)) {
            EasyImage.openCamera(activity);
        } else {
            EasyImage.openGallery(activity);
        }
    }
}
