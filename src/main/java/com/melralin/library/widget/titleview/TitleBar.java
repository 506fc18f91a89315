/*
 * Builds its children in code: a left TextView pinned left, a horizontal LinearLayout of actions
 * pinned right, a single-line title centred in the whole bar, and a divider along the bottom. The
 * left view and the action row get ids so that setCustomTitle can stretch a replacement title
 * between them. addAction turns each Action into an ImageView or a TextView, padded like the left
 * view, whose click calls performAction with that view.
 */
package com.melralin.library.widget.titleview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melralin.library.R;
import com.melralin.library.util.DensityUtil;

/**
 * 注释：标题栏；左边返回文字或图标，中间标题或自定义View，右边一排动作按钮，底部分割线
 */
public class TitleBar extends RelativeLayout {
    private TextView leftText;
    private TextView titleText;
    private View customTitle;
    private LinearLayout rightLayout;
    private View divider;
    /**
     * Horizontal padding used for the left view and for every action; it is 12dp, converted to
     * pixels once in the constructor.
     */
    private int actionPadding;

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        actionPadding = DensityUtil.dip2px(context, 12);

        leftText = new TextView(context);
        // The RIGHT_OF and LEFT_OF rules in setCustomTitle point at this id and the right layout's
        // id.
        leftText.setId(R.id.titleBarLeftText);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(actionPadding, 0, actionPadding, 0);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(Color.parseColor("#333333"));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftText, leftParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setId(R.id.titleBarRightLayout);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);

        titleText = new TextView(context);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#333333"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred against the whole bar rather than between the side views, and long
        // text is cut with an ellipsis on one line.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        divider = new View(context);
        // A height of 1 is in pixels; the divider draws nothing until setDividerColor gives it a
        // background.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    /**
     * 未指定确切高度时标题栏高 48dp（子View贴底、撑满高度，wrap_content 会占满父布局）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, at density 3 the bar becomes 48 × 3 = 144px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DensityUtil.dip2px(getContext(), 48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * 标题字号，单位sp
     */
    public void setTitleSize(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * 用自定义View代替标题，占满左右之间的位置
     */
    public void setCustomTitle(View view) {
        // Only the previous custom view is removed; titleText is hidden below and stays hidden.
        if (customTitle != null) {
            removeView(customTitle);
        }
        customTitle = view;
        titleText.setVisibility(GONE);
        // A MATCH_PARENT width combined with the side rules fills exactly the gap between the left
        // view and the action row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, leftText.getId());
        params.addRule(LEFT_OF, rightLayout.getId());
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * 左边的图标，放在文字左侧
     */
    public void setLeftImageResource(int resId) {
        // Passing 0 for the other sides clears any top, right or bottom drawable set by
        // setLeftDrawable.
        leftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * 左边文字四周的图标
     */
    public void setLeftDrawable(int left, int top, int right, int bottom) {
        leftText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    /**
     * 在右边末尾添加动作，返回动作的View（TextAction为TextView，ImageAction为ImageView）
     */
    public View addAction(Action action) {
        // An index equal to the current child count appends the action after the existing ones.
        return addAction(action, rightLayout.getChildCount());
    }

    public View addAction(final Action action, int index) {
        View view;
        // An ImageAction becomes an ImageView that centres its drawable. Any other Action becomes
        // a TextView, which carries text only for a TextAction and is empty otherwise.
        if (action instanceof ImageAction) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(((ImageAction) action).getDrawable());
            view = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The title colour is copied when the action is added, so a later setTitleColor does
            // not recolour existing actions.
            textView.setTextColor(titleText.getCurrentTextColor());
            if (action instanceof TextAction) {
                textView.setText(((TextAction) action).getText());
            }
            view = textView;
        }
        view.setPadding(actionPadding, 0, actionPadding, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        // Each action is as wide as its content and as tall as the row, and it is inserted at
        // index.
        rightLayout.addView(view, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * 标题栏上的动作
     */
    public interface Action {
        void performAction(View view);
    }

    /**
     * 图标动作
     */
    public static abstract class ImageAction implements Action {
        private int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        public int getDrawable() {
            return drawable;
        }
    }

    /**
     * 文字动作
     */
    public static abstract class TextAction implements Action {
        private final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
