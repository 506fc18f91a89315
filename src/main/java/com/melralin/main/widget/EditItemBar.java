/*
 * A form row made of a title, a content value and an optional unit label. The content appears
 * either in an editable EditText or in a read-only TextView, with exactly one of them visible at a
 * time. Every content, hint, colour and length setter writes to both views, so switching with
 * setContentEnable shows the same text. Layout XML sets the first state through EditItemBar
 * attributes read by index. getContent reads from whichever view is currently shown.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melralin.main.R;

public class EditItemBar extends LinearLayout {
    private EditText contentEdit;
    private TextView contentText;
    private View rootView;
    private TextView nameText;
    private TextView unitText;

    private String titleText;
    private String contentValue;
    private String unitValue;

    public EditItemBar(Context context) {
        this(context, null);
    }

    public EditItemBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditItemBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Indices 0 to 5 below are positions in the R.styleable.EditItemBar array, so they must
        // match how that array is ordered.
        TypedArray ary = getContext().obtainStyledAttributes(attrs, R.styleable.EditItemBar, defStyleAttr, 0);

        // The child views must exist before the attribute values below are applied to them.
        initViews();

        titleText  = ary.getString(1);
        // When the attribute is missing, the editable field is the one shown.
        boolean contentVisible = ary.getBoolean(0, true);
        contentValue = ary.getString(2);
        unitValue    = ary.getString(3);
        // 0 means text, 1 number and 2 phone; any other value falls back to plain text in the
        // switch below.
        int inputType = ary.getInt(4, 0);
        String hint = ary.getString(5);

        if (!TextUtils.isEmpty(titleText)) {
            nameText.setText(titleText);
        }

        if (!TextUtils.isEmpty(contentValue)) {
            contentEdit.setText(contentValue);
            contentText.setText(contentValue);
        }

        // A null or empty unit hides the unit label entirely instead of leaving an empty gap.
        unitText.setVisibility(TextUtils.isEmpty(unitValue) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(unitValue) ) {
            unitText.setText(unitValue);
        }

        if (!TextUtils.isEmpty(hint)) {
            contentEdit.setHint(hint);
            contentText.setHint(hint);
        }

        switch (inputType) {
            case 0:
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }

        // These two lines keep the visibility of the two content views opposite to each other.
        contentEdit.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
        contentText.setVisibility(!contentVisible ? View.VISIBLE : View.GONE);

        // The TypedArray is returned for reuse, so no attribute may be read after this point.
        ary.recycle();
    }

    private void initViews() {
        // With this bar passed as the root, the layout attaches to it and inflate returns the bar
        // itself, so rootView's click listener covers the whole row.
        rootView = View.inflate(getContext(), R.layout.edit_item_bar_layout, this);
        nameText = (TextView) rootView.findViewById(R.id.editItemBarName);
        contentEdit = (EditText) rootView.findViewById(R.id.editItemBarContentEdit);
        contentText = (TextView) rootView.findViewById(R.id.editItemBarContent);
        unitText = (TextView) rootView.findViewById(R.id.editItemBarUnit);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    public void setContentMaxLength(int maxLength) {
        // One filter array is shared by both views, and it replaces any filters they had before.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);
        contentText.setFilters(filters);
    }

    public void setContent(String content){
        contentEdit.setText(content);
        contentText.setText(content);
    }

    public void setTitle(String title){
        nameText.setText(title);
    }

    public void setUnit(String unit) {
        // A null or empty unit hides the label, just as the constructor does.
        unitText.setVisibility(TextUtils.isEmpty(unit) ? View.GONE : View.VISIBLE);
        unitText.setText(unit);
    }

    public void setHint(String hint){
        contentEdit.setHint(hint);
        contentText.setHint(hint);
    }

    public String getContent() {
        // The editable field's own visibility decides which value is returned, whether or not an
        // ancestor is hidden or the bar is attached.
        return contentEdit.getVisibility() == View.VISIBLE ? contentEdit.getText().toString() : contentText.getText().toString();
    }

    public void setTitleTextColor(int color) {
        nameText.setTextColor(color);
    }

    public void setContentTextColor(int color){
        contentEdit.setTextColor(color);
        contentText.setTextColor(color);
    }

    public void setUnitTextColor(int color) {
        unitText.setTextColor(color);
    }

    /**
     * Only the editable field takes the input type; the read-only view keeps its own.
     */
    public void setContentInputType(int type){
        contentEdit.setInputType(type);
    }

    /**
     * true shows the editable field and false shows the read-only text.
     */
    public void setContentEnable(boolean show) {
        contentEdit.setVisibility(show?VISIBLE:GONE);
        contentText.setVisibility(!show?VISIBLE:GONE);
    }
}
