/*
 * Runs once login is confirmed and toggles the favourite for the activity's venuesId: a static
 * favoriteStatus of "0" collects, and any other value, including null before the details load,
 * uncollects.
 */
package com.melralin.main.view.venues.detail;

import com.melralin.main.util.LoginManager;
import com.melralin.main.util.VenuesCollectHelper;

class LoginConfirmListener implements LoginManager.LoginListener {

    final TitleClickListener owner;

    LoginConfirmListener(TitleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoggedIn() {
        if ("0".equals(VenuesDetailActivity.favoriteStatus)) {
            VenuesCollectHelper.collect(owner.activity, owner.activity.titleView, "1", owner.activity.venuesId, "");
        } else {
            VenuesCollectHelper.uncollect(owner.activity, owner.activity.titleView, "1", owner.activity.venuesId, "");
        }
    }
}
