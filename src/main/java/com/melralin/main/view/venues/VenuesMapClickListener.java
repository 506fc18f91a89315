/*
 * Click listener that holds a VenuesMapActivity reference; its onClick takes no action.
 */
package com.melralin.main.view.venues;

import android.view.View;

class VenuesMapClickListener implements View.OnClickListener {
    final VenuesMapActivity activity;

     VenuesMapClickListener(VenuesMapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {

    }
}
