/*
 * Stand-in for AutoZoomInImageView (not served here), with the names this app's callers write:
 * an ImageView that shows its image centre-cropped and zooms into it once. 驶() prepares the
 * crop, 驶(scale) sets how far to zoom (0.2f = 20% larger), 驶(ms) the duration, 驶(listener) the
 * a_2 listener, 始(delayMs) starts after a delay.
 */
package cn.carbs.android.autozoominimageview.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AutoZoomInImageView extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private float scaleDelta;
    private long duration = 1000;
    private a_2 listener;

    public AutoZoomInImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoZoomInImageView 驶() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            baseMatrix.setScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(baseMatrix);
        return this;
    }

    public AutoZoomInImageView 驶(float scaleDelta) {
        this.scaleDelta = scaleDelta;
        return this;
    }

    public AutoZoomInImageView 驶(long duration) {
        this.duration = duration;
        return this;
    }

    public AutoZoomInImageView 驶(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public void 始(long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                Matrix matrix = new Matrix(baseMatrix);
                float scale = 1 + scaleDelta * progress;
                matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
                setImageMatrix(matrix);
                if (listener != null) {
                    listener.驶(AutoZoomInImageView.this, progress);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.始(AutoZoomInImageView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.驶(AutoZoomInImageView.this);
                }
            }
        });
        animator.start();
    }

    /** Zoom listener: 始(view) at the start, 驶(view, progress) on each step, 驶(view) at the end. */
    public interface a_2 {

        void 驶(View view, float progress);

        void 驶(View view);

        void 始(View view);
    }
}
