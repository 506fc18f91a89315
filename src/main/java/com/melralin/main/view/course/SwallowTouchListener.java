/*
 * Returns true for every touch, so the attached view consumes all touch events; the stored
 * CourseDateLimitOrderActivity is not used by onTouch.
 */
package com.melralin.main.view.course;

import android.view.MotionEvent;
import android.view.View;

class SwallowTouchListener implements View.OnTouchListener {
    final CourseDateLimitOrderActivity activity;

    SwallowTouchListener(CourseDateLimitOrderActivity nonserviceTimeActivity) {
        activity = nonserviceTimeActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
