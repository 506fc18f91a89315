/*
 * Drives the resend button of SetNewPasswordActivity. Each tick shows the whole seconds left and
 * uses setResendButtonState to grey out and disable the button; at finish the label is restored
 * and the button is enabled again.
 */
package com.melralin.main.view.login;

import android.graphics.Color;
import android.os.CountDownTimer;

class SetPasswordCountdownTimer extends CountDownTimer {
    final SetNewPasswordActivity activity;
    SetPasswordCountdownTimer(SetNewPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value: 119600 ms shows 119s.
        activity.resendButton.setText(String.format("重新获取验证码(%ss)",millisUntilFinished / 1000));
        activity.setResendButtonState(Color.parseColor("#9E9EA0"),Color.parseColor("#f0f0f0"),false);
    }

    @Override
    public void onFinish() {
        activity.resendButton.setText("重新获取验证短信");
        activity.setResendButtonState(Color.WHITE,Color.parseColor("#63C051"), true);
    }
}
