/*
 * Consumes every touch on the view it is attached to by returning true, so those events go no
 * further; onTouch never uses the stored activity.
 */
package com.melralin.main.view.course;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final CourseDateLimitOrderActivity activity;

    ConsumeTouchListener(CourseDateLimitOrderActivity nonserviceTimeActivity) {
        activity = nonserviceTimeActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
