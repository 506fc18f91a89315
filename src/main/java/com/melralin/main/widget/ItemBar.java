/*
 * A row made of a title, a main content text, a right-hand text and an optional divider. Layout
 * XML sets colours, texts, gravity, the divider and a right icon through ItemBar attributes read
 * by index, with defaults used when an attribute is absent. Code can then change the texts,
 * colours, padding and gravity, and most of those setters return the same bar for chaining.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.library.util.DensityUtil;
import com.melralin.main.R;

public class ItemBar extends LinearLayout{
    
    private TextView titleView, contentView, rightContentView;
    private View dividerView, layoutView;
    
    public ItemBar(Context context) {
        this(context, null);
    }
        
    public ItemBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
        
    public ItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The numeric indices below are positions in the R.styleable.ItemBar array and must match
        // its order.
        TypedArray ary = getContext().obtainStyledAttributes(attrs, R.styleable.ItemBar, defStyleAttr, 0);
        int titleTextColor = ary.getColor(0, Color.parseColor("#18bc94"));
        int contentTextColor = ary.getColor(1, Color.parseColor("#1d1d26"));
        int rightContentTextColor = ary.getColor(2, Color.parseColor("#666666"));
        int contentGravity = ary.getInt(7, 0);
        // -1 marks that no right icon was given, which is checked further down.
        int iconRightDrawableRes = ary.getResourceId(9, -1);
        // the title gravity is read from the same attribute index as the content gravity
        int gravity = ary.getInt(7, 0);


        String title = ary.getString(3);
        String content = ary.getString(4);
        String rightContent = ary.getString(5);
        // The divider is hidden unless the attribute turns it on.
        boolean showDiver = ary.getBoolean(6, false);


        // The child views are created only after every attribute has been read, and before any of
        // them is applied.
        initViews();

        titleView.setTextColor(titleTextColor);
        contentView.setTextColor(contentTextColor);
        rightContentView.setTextColor(rightContentTextColor);
        dividerView.setVisibility(showDiver ? View.VISIBLE: View.GONE);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(rightContent)) {
            rightContentView.setText(rightContent);
        }

        // The icon goes to the right of the right-hand text, 7 dp away from it.
        if(iconRightDrawableRes != -1){
            rightContentView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 7f));
            rightContentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRightDrawableRes, 0);
        }

        // 0 means start, 1 end and 2 centre, and 3 centres vertically; 0 and 1 also centre
        // vertically. A value with no case leaves the gravity from the layout.
        switch (contentGravity) {
            case 0:
                contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                contentView.setGravity(Gravity.CENTER);
                break;
            case 3:
                contentView.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case 4:
                contentView.setGravity(4);
                break;
        }

        // Unlike the content mapping above, 0 and 1 here do not add vertical centring. Values with
        // no case keep the layout's gravity.
        switch (gravity) {
            case 0:
                titleView.setGravity(Gravity.START);
                break;
            case 1:
                titleView.setGravity(Gravity.END);
                break;
            case 2:
                titleView.setGravity(Gravity.CENTER);
                break;
            case 3:
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                break;
            case 4:
                titleView.setGravity(4);
                break;
        }

        ary.recycle();
    }

    private void initViews() {
        View view  = LayoutInflater.from(getContext()).inflate(R.layout.itembar_layout, this, true);
        titleView = (TextView)view.findViewById(R.id.itembar_title);
        contentView = (TextView)view.findViewById(R.id.itembar_content);
        layoutView = view.findViewById(R.id.itembarLayout);
        dividerView = view.findViewById(R.id.item_divider);
        rightContentView  = (TextView)view.findViewById(R.id.itembar_right_content);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setContentText(Spanned text) {
        contentView.setText(text);
    }

    public void setContentText(String text){
        contentView.setText(text);
    }

    public ItemBar setTitleColor(int color){
        titleView.setTextColor(color);
        return this;
    }

    public ItemBar setTitleGravity(int gravity) {
        // This changes the title's layout gravity inside its parent, not the text gravity. The
        // cast expects the title's parent to use LinearLayout parameters.
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.gravity = gravity;
        return this;
    }

    public ItemBar setContentColor(int color) {
        contentView.setTextColor(color);
        return this;
    }

    public ItemBar setRightContentColor(int color) {
        rightContentView.setTextColor(color);
        return this;
    }

    public ItemBar setRightContentText(String text){
        rightContentView.setText(text);
        return this;
    }

    public ItemBar setLayoutPadding(int left, int top, int right, int bottom) {
        layoutView.setPadding(left, top, right, bottom);
        return this;
    }

    public ItemBar setContentGravity(int gravity) {
        // Only 0 to 3 are handled. Unlike the XML mapping, 0 and 1 here do not add vertical
        // centring, and any other value changes nothing.
        switch (gravity) {
            case 0:
                contentView.setGravity(Gravity.START);
                break;
            case 1:
                contentView.setGravity(Gravity.END);
                break;
            case 2:
                contentView.setGravity(Gravity.CENTER);
                break;
            case 3:
                contentView.setGravity(Gravity.CENTER_VERTICAL);
                break;
        }

        return this;
    }

    /**
     * Height in dp; the content grows past it when its text needs more lines.
     */
    public ItemBar setContentHeight(int height) {
        contentView.setMinHeight(DensityUtil.dip2px(getContext(), height));
        return this;
    }

    /**
     * 1 keeps the content on one line; 0 lets it wrap.
     */
    public ItemBar setContentLineMode(int mode) {
        // Any mode other than 1 turns single-line off.
        contentView.setSingleLine(mode == 1);
        return this;
    }

    public void setContentRightIcon(int resId) {
        // The icon goes to the right of the main content, replacing any compound drawables already
        // set on it.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId ,0);
    }

    public void setShowDivider(int show) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE directly.
        dividerView.setVisibility(show);
    }
}
