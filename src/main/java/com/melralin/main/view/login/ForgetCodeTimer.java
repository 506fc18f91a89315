/*
 * Drives ForgetPasswordActivity.sendCodeView while an SMS code is pending. Every tick disables the
 * view and shows the seconds left; at finish the view is clickable again and gets its original
 * label back.
 */
package com.melralin.main.view.login;

import android.graphics.Color;
import android.os.CountDownTimer;

class ForgetCodeTimer extends CountDownTimer {
    final ForgetPasswordActivity activity;
    ForgetCodeTimer(ForgetPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        activity.sendCodeView.setClickable(false);
        activity.sendCodeView.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // Integer division floors the value: 59400 ms shows 59.
        activity.sendCodeView.setText(String.format("重新发送(%s)",millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.sendCodeView.setClickable(true);
        activity.sendCodeView.setBackgroundColor(Color.parseColor("#189CFB"));
        activity.sendCodeView.setText("获取短信验证码");
    }
}
