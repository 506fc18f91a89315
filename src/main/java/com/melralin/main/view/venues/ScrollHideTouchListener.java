/*
 * Hides VenuesNoDateLimitOrderActivity's bottomLayout as soon as a move gesture is seen while the
 * layout is showing.
 */
package com.melralin.main.view.venues;

import android.view.MotionEvent;
import android.view.View;

class ScrollHideTouchListener implements View.OnTouchListener {
    final VenuesNoDateLimitOrderActivity activity;

    ScrollHideTouchListener(VenuesNoDateLimitOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE
                && activity.bottomLayout.isShown()) {
            activity.bottomLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
