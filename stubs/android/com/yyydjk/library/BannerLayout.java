/*
 * Stand-in for BannerLayout (not served here), written for this app's callers: a ViewPager of
 * images, each shown through the ImageLoader, with a row of dots marking the current one. Taps
 * report the image's position to the c listener (驶(position)); with auto play on it moves to the
 * next image every few seconds while attached, wrapping round at the end.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 4000;

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final List<String> urls = new ArrayList<>();
    private ImageLoader imageLoader;
    private c onBannerItemClickListener;
    private boolean autoPlay = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            scheduleNext();
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        // The attrs are passed only to FrameLayout, so indicator and timing attributes set in XML
        // have no effect here, unlike the library's BannerLayout, which reads its own styleable
        // attributes such as autoPlayDuration from them.
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(-1, -1));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        int pad = dp(6);
        indicators.setPadding(pad, pad, pad, pad);
        addView(indicators, new LayoutParams(-1, -2, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markIndicator(position);
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleNext();
    }

    public void setOnBannerItemClickListener(c listener) {
        this.onBannerItemClickListener = listener;
    }

    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        urls.addAll(viewUrls);
        indicators.removeAllViews();
        for (int i = 0; i < urls.size() && urls.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicators.addView(dot, lp);
        }
        pager.setAdapter(new ImagePagerAdapter());
        markIndicator(0);
        scheduleNext();
    }

    private void markIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            indicators.getChildAt(i).setBackground(dot);
        }
    }

    private void scheduleNext() {
        removeCallbacks(nextPage);
        if (autoPlay && urls.size() > 1 && isAttachedToWindow()) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), urls.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.驶(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(-1, -1));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    /** Banner tap listener: 驶(position) with the tapped image's position. */
    public interface c {
        void 驶(int position);
    }
}
