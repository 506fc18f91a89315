/*
 * A ScrollView that passes every scroll position change, with both the new and the old offsets, to
 * one optional ScrollListener after the base class has handled it.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollListener listener) {
        // This replaces any earlier listener; passing null stops the callbacks.
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base class is called first, so the scroll state is already updated when the listener
        // runs.
        super.onScrollChanged(x, y, oldX, oldY);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
