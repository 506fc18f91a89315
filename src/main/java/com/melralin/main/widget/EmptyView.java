/*
 * An empty-state view that inflates a fixed layout and styles its message text grey at size 16.
 * setMessageAndIcon sets the message and places an icon above it, then returns the same view so it
 * can be chained where it is created.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;

public class EmptyView extends LinearLayout {

    private TextView messageText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View contentView = View.inflate(context, R.layout.empty_view_layout, this);
        messageText = (TextView) contentView.findViewById(R.id.emptyLoadingViewEmptyText);
        messageText.setTextColor(Color.parseColor("#888888"));
        messageText.setTextSize(16);

    }

    public EmptyView setMessageAndIcon(String message, int resId) {
        messageText.setText(message);
        // The drawable goes in the top slot, so the icon sits above the message; a resId of 0
        // leaves that slot empty.
        messageText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        // The gap of 7 dp is converted to pixels for the current screen density.
        messageText.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 7f));

        return this;
    }
}
