/*
 * Swipe-to-refresh container with a fixed five-color spinner and a helper that turns refreshing on
 * programmatically.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新
 */
public class SimpleRefreshLayout extends SwipeRefreshLayout {

    public SimpleRefreshLayout(Context context) {
        this(context, null);
    }

    public SimpleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.BLACK, Color.GRAY, Color.RED,
                Color.BLUE, Color.GREEN);
    }

    /**
     * 自动显示刷新状态
     */
    public void startRefreshing() {
        // Posting defers the call until after the work already queued on the view, such as its
        // first layout, so the spinner can appear even when this is called right after creation.
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
    }

}
