/*
 * Stand-in for badgeview's Badge interface (not served here), with the names this app's callers
 * write: 驶(view) binds to a target, 驶(bool) shadow, 始(color) background, 驶(size, isSp) text
 * size, 驶(number) the number shown (0 hides the badge). QBadgeView draws no shadow and takes the
 * size in sp.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface a_2 {

    a_2 驶(View target);

    a_2 驶(boolean showShadow);

    a_2 始(int color);

    a_2 驶(float size, boolean isSpValue);

    a_2 驶(int number);
}
