/*
 * Runs once the user is logged in. It opens ConfirmOrderActivity with the venue, product, ground,
 * class type, count and time ids read from VenuesNoDateLimitOrderActivity at that moment.
 */
package com.melralin.main.view.venues;

import android.content.Intent;

import com.melralin.main.util.LoginManager;

class ConfirmOrderAfterLogin implements LoginManager.LoginListener {
    final VenuesNoDateLimitOrderActivity activity;

    ConfirmOrderAfterLogin(VenuesNoDateLimitOrderActivity activity){
        this.activity=activity;
    }

    @Override
    public void onLoggedIn() {
        Intent intent = new Intent(activity, ConfirmOrderActivity.class);
        intent.putExtra("venues_id",activity.venuesId);
        intent.putExtra("product_id",activity.productId);
        intent.putExtra("ground_id",activity.groundId);
        intent.putExtra("productClassType", activity.productClassType);
        // count is sent as a String built by concatenation, so the receiver has to read it with
        // getStringExtra; for example, 2 becomes "2".
        intent.putExtra("count",""+activity.count);
        intent.putExtra("product_time_id",activity.productTimeId);
        activity.startActivity(intent);
    }
}
