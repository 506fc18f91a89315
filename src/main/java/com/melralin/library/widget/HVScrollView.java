/*
 * A FrameLayout that measures its child at full content size and pans it in both axes by dragging
 * and flinging. onInterceptTouchEvent decides when a gesture becomes a drag, either past touch
 * slop or a touch landing during a fling. After that, onTouchEvent turns moves into scrollBy and a
 * fast release into an OverScroller fling, which computeScroll plays out frame by frame. Drags and
 * fling frames both end in the clamped scrollTo, whose bounds come from child 0, and
 * onScrollChanged passes each new offset to the listener. lastX, lastY and dragging are shared by
 * both touch methods.
 */
package com.melralin.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 注释：横向和纵向都可以滚动的布局，只放一个子View；滚动时回调当前的滚动位置
 */
public class HVScrollView extends FrameLayout {
    private OverScroller scroller;
    private VelocityTracker velocityTracker;
    private OnScrollChangedListener scrollChangedListener;
    private float lastX, lastY;
    private boolean dragging;
    /**
     * These come from ViewConfiguration in the constructor, already scaled for the display: the
     * slop separates taps from drags, and the two velocities gate and cap flings.
     */
    private int touchSlop, minFlingVelocity, maxFlingVelocity;

    public HVScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    /**
     * 子View不受父布局大小限制，按内容测量
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        // With size 0 and UNSPECIFIED in both axes, the child takes its own desired size and its
        // margins are ignored, so content larger than this view can be scrolled.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    private int getMaxScrollX() {
        // The largest scrollX is how far child 0 is wider than this view, floored at 0. A 1000px
        // child in a 400px view gives 600, and a narrower child gives 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    private int getMaxScrollY() {
        // The same rule applies vertically. With no child both limits are 0, which pins the scroll
        // at the origin.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
    }

    /**
     * View.scrollBy ends in scrollTo, so drags and fling frames are clamped here too. With a limit
     * of 600, scrollTo(700, y) lands at 600 and scrollTo(-20, y) lands at 0.
     */
    @Override
    public void scrollTo(int x, int y) {
        // 限制在内容范围内
        super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A finger that lands while a fling is still running becomes a drag at once. This
                // view's onTouchEvent then receives this DOWN and stops the fling, instead of the
                // child seeing a tap.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动超过touchSlop才当作拖动，点击交给子View
                if (Math.abs(ev.getX() - lastX) > touchSlop || Math.abs(ev.getY() - lastY) > touchSlop) {
                    dragging = true;
                    // Re-basing the last point when the drag starts makes the first scrollBy
                    // measure from here, so the content does not jump by the slop distance.
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child; until then, taps and short
        // moves go to the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The scroll moves opposite to the finger. If x goes from 200 to 170, scrollBy(30,
                // ...) is called and the content shifts left by 30px.
                scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Units of 1000 give pixels per second, with each axis capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int vx = (int) velocityTracker.getXVelocity();
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vx) > minFlingVelocity || Math.abs(vy) > minFlingVelocity) {
                    // The velocities are negated for the same reason as in the drag, and the fling
                    // is bounded to 0..max in each axis. The invalidate starts the computeScroll
                    // loop.
                    scroller.fling(getScrollX(), getScrollY(), -vx, -vy, 0, getMaxScrollX(), 0, getMaxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // UP falls through to here, so the tracker is recycled and dropped after either
                // ending, and the next touch obtains a new one.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame applies its position through the clamped scrollTo and
        // requests another frame; this stops once computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    /**
     * 滚动位置变化的监听
     * ClassName:HVScrollView.java
     */
    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY);
    }
}
