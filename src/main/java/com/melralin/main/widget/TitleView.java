/*
 * Custom title bar that inflates its layout into itself and sets up, from XML attributes, a left
 * button, a title text or image, two right buttons, a divider and a top view. The constructor
 * applies settings in layers: plain text and colors first, then the accent theme when theme is 1,
 * then any explicit button backgrounds and icons, so later steps override earlier ones. The theme
 * value is kept so that the text setters can recolor each label. Button clicks go to an optional
 * OnTitleViewClickListener, and the left button finishes the hosting BaseActivity unless the
 * listener consumes the click.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;

/**
 * 标题bar
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {

    private Button leftButton, rightButton, rightButton2;
    private ImageView titleImage;
    private TextView titleText;
    private View titleBar, topView;
    private View divider;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Comes from the XML attribute or from setTheme. The setters use it to pick white text for 1
     * and #333333 for 0, and they leave the color unchanged for any other value.
     */
    private int theme;

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the TitleView styleable; for resource ids, -1 marks
        // "not set", which the checks below test for.
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView, defStyleAttr, 0);
        String leftText = attributesArray.getString(2);
        String rightText = attributesArray.getString(3);
        String middleText = attributesArray.getString(0);
        String right2Text = attributesArray.getString(4);
        theme = attributesArray.getInt(15, 0);
        int leftBackground = attributesArray.getResourceId(5, -1);
        int rightBackground = attributesArray.getResourceId(6, -1);
        int rightBackground2 = attributesArray.getResourceId(7, -1);
        int leftIcon = attributesArray.getResourceId(9, -1);
        int middleIcon = attributesArray.getResourceId(10, -1);
        int titleViewBGColor = attributesArray.getColor(11, -1);
        // Drawable alpha runs from 0 to 255, and the default 255 is fully opaque.
        int titleViewBgAlpha = attributesArray.getInt(14, 255);
        boolean dividerVisible = attributesArray.getBoolean(12, true);
        int titleTextColor = attributesArray.getColor(8, Color.parseColor("#333333"));
        // Text alpha is a View alpha float from 0.0 to 1.0, unlike the int background alpha above.
        float titleTextAlpha = attributesArray.getFloat(13, 1.0f);
        int imageRes = attributesArray.getResourceId(16, -1);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the layout's children to this TitleView, so the findViewById calls
        // below can find them.
        inflater.inflate(R.layout.title_view_layout, this, true);

        // This second TypedArray is recycled once the background id is read, like attributesArray below.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        // The default 0 means no background resource if the theme lacks the attribute; this id
        // becomes the base background of all three buttons.
        int background = typedArray.getResourceId(0, 0);
        typedArray.recycle();

        leftButton = (Button) findViewById(R.id.left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        rightButton = (Button) findViewById(R.id.right_btn);
        rightButton2 = (Button) findViewById(R.id.right_btn_2);
        titleBar = findViewById(R.id.titleView);
        divider = findViewById(R.id.titleView_divider);
        titleImage = (ImageView) findViewById(R.id.title_text_image);
        topView = findViewById(R.id.titleViewTopView);

        // Unset attributes come back as null and are replaced with empty strings; the emptiness
        // checks further down still treat them as unset.
        if (TextUtils.isEmpty(leftText)) leftText = "";
        if (TextUtils.isEmpty(rightText)) rightText = "";
        if (TextUtils.isEmpty(middleText)) middleText = "";
        if (TextUtils.isEmpty(right2Text)) right2Text = "";

        leftButton.setBackgroundResource(background);
        rightButton.setBackgroundResource(background);
        rightButton2.setBackgroundResource(background);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        rightButton2.setText(right2Text);
        titleText.setText(middleText);
        titleText.setTextColor(titleTextColor);
        titleBar.setBackgroundColor(titleViewBGColor);
        // setBackgroundColor has just given titleBar a color drawable, so getBackground returns it
        // here and the alpha applies to that color.
        titleBar.getBackground().setAlpha(titleViewBgAlpha);
        titleText.setAlpha(titleTextAlpha);

        divider.setVisibility(dividerVisible ? VISIBLE : GONE);

        // Runs after the base colors so that the accent theme's white text and bar color replace
        // them.
        switch (theme) {
            case 1:
                applyAccentTheme();
                break;
        }

        // Checked after the theme so that an explicit left background replaces the white back icon
        // set by applyAccentTheme.
        if (leftBackground != -1) {
            leftButton.setBackgroundResource(leftBackground);
        }

        if (rightBackground != -1) {
            rightButton.setBackgroundResource(rightBackground);
        }

        if (rightBackground2 != -1) {
            rightButton2.setBackgroundResource(rightBackground2);
        }

        // The left icon is drawn to the right of the button text; the middle icon further down is
        // drawn below the title text.
        if (leftIcon != -1) {
            leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), leftIcon)), null);
        }

        if (middleIcon != -1) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), middleIcon)));
        }

        // Title text and title image exclude each other: a set image hides the text, and otherwise
        // the image is hidden.
        if (imageRes != -1) {
            titleText.setVisibility(GONE);
            titleImage.setVisibility(VISIBLE);
            titleImage.setImageResource(imageRes);
        } else {
            titleText.setVisibility(VISIBLE);
            titleImage.setVisibility(GONE);
        }

        // A right button stays visible if it has text or an explicit background; for example,
        // empty text with a background id keeps it as a background-only button.
        if (TextUtils.isEmpty(right2Text) && rightBackground2 == -1) {
            rightButton2.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(rightText) && rightBackground == -1) {
            rightButton.setVisibility(GONE);
        }
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        // titleText gets this listener too, but onClick has no case for its id, so taps on the
        // title do nothing here.
        titleText.setOnClickListener(this);

        attributesArray.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        // 重点，在按下状态改变的时候强制刷新视图
        super.drawableStateChanged();
        invalidate();
    }

    private void applyAccentTheme() {
        // Uses the accent color resource for the bar and the white back icon as the left button
        // background; neither setTheme nor the text setters restore the previous look afterwards.
        titleBar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_accent));
        leftButton.setBackgroundResource(R.mipmap.icon_back_white);
        leftButton.setTextColor(Color.WHITE);
        titleText.setTextColor(Color.WHITE);
        rightButton.setTextColor(Color.WHITE);
        rightButton2.setTextColor(Color.WHITE);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getRightText() {
        return rightButton;
    }

    public TextView getRight2Text() {
        return rightButton2;
    }

    /**
     * The color is reset by theme before the text is set, which overrides any color given earlier
     * through setTitleTextColor or the XML title color.
     */
    public void setTitleText(String text) {
        if (theme == 1) {
            titleText.setTextColor(Color.WHITE);
        }
        if (theme == 0) {
            titleText.setTextColor(Color.parseColor("#333333"));
        }
        titleText.setText(text);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftText(String text) {
        if (theme == 1) {
            leftButton.setTextColor(Color.WHITE);
        }
        if (theme == 0) {
            leftButton.setTextColor(Color.parseColor("#333333"));
        }
        leftButton.setText(text);

    }

    public void setRight2Text(String text) {
        if (theme == 1) {
            rightButton2.setTextColor(Color.WHITE);
        }
        if (theme == 0) {
            rightButton2.setTextColor(Color.parseColor("#333333"));
        }
        rightButton2.setText(text);
    }

    public void setRightText(String text) {
        if (theme == 1) {
            rightButton.setTextColor(Color.WHITE);
        }
        if (theme == 0) {
            rightButton.setTextColor(Color.parseColor("#333333"));
        }
        rightButton.setText(text);
    }

    public void setLeftTextRightDrawable(Drawable drawable) {
        // setCompoundDrawablePadding takes pixels, so this gap is 3 px regardless of screen
        // density.
        leftButton.setCompoundDrawablePadding(3);
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setTopViewHeightVisible(int visible) {
        // Expects View.VISIBLE, INVISIBLE or GONE.
        topView.setVisibility(visible);
    }

    public void setDividerVisible(int visible) {
        divider.setVisibility(visible);
    }

    public void setTopViewAlpha(float alpha) {
        topView.setAlpha(alpha);
    }

    public void setMiddleTextBottomDrawable(Drawable drawable) {
        titleText.setCompoundDrawablePadding(3);
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
    }

    // 监听左右按钮的点击情况
    public interface OnTitleViewClickListener {
        /**
         * Return true to consume the click; false lets TitleView finish the hosting BaseActivity.
         */
        boolean onLeftClick();

        void onRightClick();

        void onRight2Click();
    }

    private OnTitleViewClickListener clickListener;

    public void setOnTitleViewClick(OnTitleViewClickListener listener) {
        clickListener = listener;
    }

    public void setTheme(int theme) {
        // Only 1 changes the look right away; setting 0 after 1 keeps the accent visuals and only
        // changes the colors that later text setters apply.
        this.theme = theme;
        switch (theme) {
            case 1:
                applyAccentTheme();
                break;
        }
    }

    public void setTitleViewBackGroundAlpha(int alpha) {
        // Applies 0 to 255 to whatever background drawable titleBar currently has.
        titleBar.getBackground().setAlpha(alpha);
    }

    public void setIcon2(int iconRes) {
        // Changes only the background; a button hidden by the constructor stays hidden.
        rightButton2.setBackgroundResource(iconRes);
    }

    @Override
    public void onClick(View v) {
        // A left click with no listener, or one whose onLeftClick returns false, calls goBack;
        // right clicks do nothing without a listener.
        switch (v.getId()) {
            case R.id.left_btn:
                if (clickListener != null) {
                    if (!clickListener.onLeftClick()) {
                        goBack();
                    }
                } else {
                    goBack();
                }
                break;
            case R.id.right_btn:
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
                break;
            case R.id.right_btn_2:
                if (clickListener != null) {
                    clickListener.onRight2Click();
                }
                break;
        }
    }

    private void goBack() {
        Context context = getContext();
        // Only a BaseActivity context is finished; in any other context the left button has no
        // default action.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).finish();
        }
    }
}
