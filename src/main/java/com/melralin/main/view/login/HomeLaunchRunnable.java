/*
 * Posted by LoginActivity with a 1.5 s delay when a token is stored. It opens HomeActivity, using
 * a scene-transition animation on API 21 and above, where
 * ActivityOptions.makeSceneTransitionAnimation exists. It then calls finishPage to close the
 * splash screen.
 */
package com.melralin.main.view.login;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;

import com.melralin.main.HomeActivity;

class HomeLaunchRunnable implements Runnable {
    final LoginActivity activity;
    HomeLaunchRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.startActivity(intent, ActivityOptions
                    .makeSceneTransitionAnimation(activity).toBundle());
        } else {
            activity.startActivity(intent);
        }
        activity.finishPage();
    }
}
