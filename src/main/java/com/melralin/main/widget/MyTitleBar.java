/*
 * A TitleBar set up from MyTitleBar attributes: title, divider and background colour, title
 * colour, a fixed title size of 16, and a left button. The left button shows the given text, the
 * given icon, or a default back icon, depending on which attributes are set. A left click first
 * asks an optional OnTitleBarClickListener; unless it returns true, the hosting BaseActivity is
 * finished.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

public class MyTitleBar extends TitleBar {

    private OnTitleBarClickListener clickListener;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // No default style attribute is passed here, even though the constructor receives one.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        String title = typedArray.getString(0);
        int leftIcon = typedArray.getResourceId(1, -1);
        int dividerColor = typedArray.getColor(2, Color.parseColor("#CCCCCC"));
        String leftText = typedArray.getString(3);
        int bcolor = typedArray.getColor(4, Color.WHITE);
        int titleColor = typedArray.getColor(5, Color.parseColor("#333333"));

        setDividerColor(dividerColor);
        setBackgroundColor(bcolor);
        setTitleColor(titleColor);
        setTitleSize(16);

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Text alone sets text, neither sets the back icon, and an icon alone sets that icon. When
        // both are given, none of the three branches runs.
        if (leftIcon == -1 && !TextUtils.isEmpty(leftText)) {
            setLeftText(leftText);
        }

        if (leftIcon == -1 && TextUtils.isEmpty(leftText)) {
            setLeftImageResource(R.mipmap.icon_back);
        }

        if (leftIcon != -1 && TextUtils.isEmpty(leftText)) {
            setLeftImageResource(leftIcon);
        }

        setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // A listener returns true to handle the click itself and keep the activity
                    // open; false lets the default finish happen.
                    if (!clickListener.onLeftClick(v)) {
                        finishActivity();
                    }
                } else {
                    finishActivity();
                }
            }
        });

        typedArray.recycle();
    }

    public void setOnMyTitleBarClickListener(OnTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void finishActivity() {
        Context context = getContext();
        // Only a BaseActivity context is finished; any other context leaves the click with no
        // effect.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }

    public interface OnTitleBarClickListener {
        boolean onLeftClick(View v);
    }
}
