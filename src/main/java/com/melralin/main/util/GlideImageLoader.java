/*
 * Loads banner images for the banner widget and crops each one to fill its view. The strings
 * "venues" and "course" select bundled default banner drawables. Any other string is handed to
 * Glide as the image source, with a default course banner shown while it loads.
 */
package com.melralin.main.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melralin.main.R;
import com.yyydjk.library.BannerLayout;

public class GlideImageLoader implements BannerLayout.ImageLoader {
    @Override
    public void displayImage(Context context, String imagePath, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This is an exact, case-sensitive match, and these two keys are never loaded as paths.
        if ("venues".equals(imagePath)) {
            Glide.with(context).load(R.drawable.icon_default_venues_banner)
                    .placeholder(R.drawable.icon_default_course_banner)
                    .crossFade()
                    .into(imageView);
        } else if ("course".equals(imagePath)) {
            Glide.with(context).load(R.drawable.icon_default_course_banner)
                    .placeholder(R.drawable.icon_default_course_banner)
                    .crossFade()
                    .into(imageView);
        } else {
            Glide.with(context).load(imagePath)
                    .placeholder(R.mipmap.icon_default_course_banner)
                    .crossFade()
                    .into(imageView);
        }
    }
}
