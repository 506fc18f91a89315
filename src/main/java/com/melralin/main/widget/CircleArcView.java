/*
 * A custom View whose one- and two-argument constructors chain to the three-argument one, which
 * passes everything on to View.
 */
package com.melralin.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleArcView extends View {

    public CircleArcView(Context context) {
        this(context, null);
    }

    public CircleArcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The base View draws first; after that an anti-aliased Paint is set up for this pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿


    }
}
