/*
 * Gates actions behind a login. checkLogin runs the listener at once when a token is stored.
 * Otherwise it opens the login screen and keeps the listener in a static field, so
 * LoginEventListener can run it when a login_token event is posted.
 */
package com.melralin.main.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.EventCenter.EventListener;
import com.melralin.main.view.login.LoginActivity;

/**
 * 是否需要登录判断
 */
public class LoginManager {

    private static LoginManager instance;

    private static Context context;

    static LoginListener callback;

    private static EventListener loginListener = new LoginEventListener();

    private LoginManager() {
    }

    public static LoginManager getInstance(Context cxt) {
        // Runs on every getInstance call, adding the same static listener object each time, and
        // then the shared context is replaced.
        EventBus.getInstance("login_token").addListener(loginListener);

        context = cxt;
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void checkLogin(LoginListener listener) {
        // The latest checkLogin wins. The field is not cleared after firing, so a later login
        // event calls the same listener again.
        this.callback = listener;
        String token = SettingStore.getToken2();
        if (TextUtils.isEmpty(token)) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isNeedFinish", true);
            context.startActivity(intent);
        } else {
            if (listener != null) {
                listener.onLoggedIn();
            }
        }
    }

    public interface LoginListener {
        void onLoggedIn();
    }
}
