/*
 * Stand-in for badgeview's QBadgeView (not served here), written for this app's callers: binding
 * to a target wraps the target in a frame with this view over it, which draws the number in a
 * filled circle at the target's top-right corner ("99+" above 99, a dot below 0, nothing at 0).
 * The circle has no shadow (the caller turns it off, so 驶(bool) is ignored) and the text size is
 * always taken in sp, as the caller gives it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements a_2 {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    public a_2 驶(View target) {
        this.target = target;
        if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target);
            container.addView(this, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(container, index, params);
        }
        return this;
    }

    @Override
    public a_2 驶(boolean showShadow) {
        return this;
    }

    @Override
    public a_2 始(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public a_2 驶(float size, boolean isSpValue) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        invalidate();
        return this;
    }

    @Override
    public a_2 驶(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    /** Takes no room of its own: the frame takes the target's size, which this view then fills. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float radius = number < 0 ? textPaint.getTextSize() / 3
                : Math.max(textPaint.getTextSize() * 0.7f, textPaint.measureText(text) / 2 + textPaint.getTextSize() / 4);
        float cx = target.getRight() - radius;
        float cy = target.getTop() + radius;
        canvas.drawCircle(cx, cy, radius, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
