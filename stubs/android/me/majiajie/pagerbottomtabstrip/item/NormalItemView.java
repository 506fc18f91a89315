/*
 * Stand-in for pagerbottomtabstrip's NormalItemView (not served here), written for this app's
 * callers: an icon over a title, showing the pressed icon and checked text colour while selected.
 * 驶(icon, checkedIcon, title) sets it up.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NormalItemView extends BaseTabItem {

    private final ImageView icon;
    private final TextView title;
    private int defaultDrawable;
    private int checkedDrawable;
    private int textDefaultColor = 0x56000000;
    private int textCheckedColor = 0x56000000;
    private boolean checked;

    public NormalItemView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        content.addView(icon, new LinearLayout.LayoutParams(size, size));
        title = new TextView(context);
        title.setTextSize(12);
        content.addView(title, new LinearLayout.LayoutParams(-2, -2));
        addView(content, new LayoutParams(-1, -1, Gravity.CENTER));
    }

    public void 驶(int drawableRes, int checkedDrawableRes, String title) {
        this.defaultDrawable = drawableRes;
        this.checkedDrawable = checkedDrawableRes;
        this.title.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        textDefaultColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        textCheckedColor = color;
        refresh();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    private void refresh() {
        int drawable = checked ? checkedDrawable : defaultDrawable;
        if (drawable != 0) {
            icon.setImageResource(drawable);
        }
        title.setTextColor(checked ? textCheckedColor : textDefaultColor);
    }
}
