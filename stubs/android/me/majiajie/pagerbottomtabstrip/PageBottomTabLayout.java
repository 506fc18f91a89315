/*
 * Stand-in for pagerbottomtabstrip's PageBottomTabLayout (not served here), with the names this
 * app's callers write: 驶() starts a builder, whose 驶(item) adds a tab item and 驶() lays the
 * items out in an equal-width row and returns the controller (c) that selects among them.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class PageBottomTabLayout extends FrameLayout {

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBuilder 驶() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> items = new ArrayList<>();

        public CustomBuilder 驶(BaseTabItem item) {
            items.add(item);
            return this;
        }

        public c 驶() {
            removeAllViews();
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (BaseTabItem item : items) {
                row.addView(item, new LinearLayout.LayoutParams(0, -1, 1));
            }
            addView(row, new LayoutParams(-1, -1));
            return new c(items);
        }
    }
}
