/*
 * Text field that shows a clear icon on its right side only while it is focused and holds text,
 * and empties itself when that icon is tapped. Focus changes and text changes are both routed into
 * setClearIconVisible, which swaps only the right compound drawable and keeps the other three.
 * Callers get the post-change text through a single optional listener.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.melralin.library.R;

/**
 * 注释：带清除按钮的输入框
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {
    /**
     * Cached icon reused every time it is shown, because the right slot is set to null while it is
     * hidden.
     */
    private Drawable clearDrawable; // clear叉叉icon
    /**
     * Last focus state from onFocusChange, so that text changes show the icon only while focused.
     */
    private boolean hasFocus;
    private AfterTextChangedListener textChangedListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // A right drawable declared in XML is used as the icon. The bundled close image is decoded
        // only when none is declared.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = new BitmapDrawable(getResources(),
                    BitmapFactory.decodeResource(getResources(),
                            R.drawable.icon_edit_close));
        }
        // Bounds are required because setCompoundDrawables uses the drawable's own bounds, and
        // with empty bounds the icon would not be drawn.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // Only one focus listener can be registered on a view, so setting another one later
        // replaces this one and the icon stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clearing works only while the icon is shown, because a hidden icon leaves the right
            // slot null.
            if (getCompoundDrawables()[2] != null) {
                // A tap counts when its x lies inside the icon strip. For example, with width 300,
                // total right padding 50 and plain right padding 10, taps with x between 250 and
                // 290 clear the text.
                boolean touchable = event.getX() > (getWidth()
                        - getTotalPaddingRight())
                        && (event.getX() < (getWidth() - getPaddingRight()));
                if (touchable) {
                    // This goes through the text watcher, which hides the icon and notifies the
                    // listener. The event still reaches super afterwards.
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean focused) {
        this.hasFocus = focused;
        if (focused) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable focusRight = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], focusRight,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused never brings the icon back.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textChangedListener != null) {
            textChangedListener.onAfterTextChanged(s);
        }
    }

    public void setOnEditTextChanged(AfterTextChangedListener listener) {
        this.textChangedListener = listener;
    }

    /**
     * 文本变化后的监听
     * ClassName:ClearEditText.java
     */
    public interface AfterTextChangedListener {
        void onAfterTextChanged(Editable s);
    }
}
