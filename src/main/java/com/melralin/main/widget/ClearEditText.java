/*
 * Adds a tap-to-clear icon in the right compound drawable slot. The icon shows only while the
 * field is focused and holds text, and a tap inside its column empties the field. Each edit is
 * also forwarded to an optional listener.
 */
package com.melralin.main.widget;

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

import com.melralin.main.R;

/**
 * @ClassName: ClearEditText
 * @Description: (EditText控件)
 */
public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {

	private Drawable clearIcon;

	private boolean focused;

	private OnEditTextChangedListener editTextChangedListener;

	public interface OnEditTextChangedListener {

		void onEditTextChanged(Editable s);
	}

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initClearIcon();
	}

	/**
	 * Uses a right drawable from the layout if one exists, otherwise the bundled close icon. The
	 * bounds are set here because setCompoundDrawables draws with the drawable's existing bounds.
	 */
	private void initClearIcon() {
		clearIcon = getCompoundDrawables()[2];
		if (clearIcon == null) {
			clearIcon = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.mipmap.icon_edit_close));
		}

		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
				clearIcon.getIntrinsicHeight());
		setClearIconVisible(false);
		// The field is its own focus listener, so an outside setOnFocusChangeListener call
		// replaces it and the icon stops following focus.
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit zone lies between the text area's right edge and the right padding.
				// Example: width 300, paddingRight 10 and totalPaddingRight 50 make any x between
				// 250 and 290 clear the field.
				final boolean touch = event.getX() > (getWidth() - getTotalPaddingRight())
						&& (event.getX() < ((getWidth() - getPaddingRight())));
				if (touch) {
					// Clearing fires onTextChanged, which hides the icon; the event still reaches
					// super below.
					setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	protected void setClearIconVisible(final boolean visible) {
		final Drawable d = visible ? clearIcon : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], d, getCompoundDrawables()[3]);
	}

	public void onTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// Text set in code while the field is unfocused never shows the icon.
		if (focused) {
			setClearIconVisible(s.length() > 0);
		}
	}

	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

	public void afterTextChanged(final Editable s) {
		if (editTextChangedListener != null) {
			editTextChangedListener.onEditTextChanged(s);
		}
	}

	public void setOnEditTextChanged(final OnEditTextChangedListener editTextChangedListener) {
		this.editTextChangedListener = editTextChangedListener;
	}

}
