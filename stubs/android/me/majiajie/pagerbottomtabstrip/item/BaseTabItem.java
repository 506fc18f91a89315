/*
 * Stand-in for pagerbottomtabstrip's BaseTabItem (not served here), written for this app's
 * callers: a tab view that shows whether it is the selected one.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);
}
