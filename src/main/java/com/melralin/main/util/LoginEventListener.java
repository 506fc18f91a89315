/*
 * Runs the pending LoginManager callback whenever a login event arrives; the event payload is
 * ignored.
 */
package com.melralin.main.util;

import com.melralin.main.EventCenter.EventListener;

final class LoginEventListener implements EventListener {

    @Override
    public void onEvent(Object obj) {
        if (LoginManager.callback != null) {
            LoginManager.callback.onLoggedIn();
        }
    }
}
