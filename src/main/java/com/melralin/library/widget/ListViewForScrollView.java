/*
 * Replaces the height spec in onMeasure so the list measures to the height of its rows rather than
 * the limit it was given.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 注释：放在ScrollView里的ListView，高度完全展开，由外层负责滚动
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its size in the low 30 bits beside the two mode bits, so MAX_VALUE
        // >> 2 is about the largest AT_MOST size that fits.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
