/*
 * Counts down the resend delay on the send-code view and restores it when the time runs out.
 */
package com.melralin.main.view.register;

import android.graphics.Color;
import android.os.CountDownTimer;

class SendCodeTimer extends CountDownTimer {

	final RegisterActivity activity;

	SendCodeTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeView.setClickable(false);
		activity.sendCodeView.setBackgroundColor(Color.parseColor("#F0F0F0"));
		// Integer division rounds down; for example, 59500 ms left shows "重新发送(59)".
		activity.sendCodeView.setText(String.format("重新发送(%s)", millisUntilFinished / 1000L));
	}

	@Override
	public void onFinish() {
		// Makes the text clickable again, so another code can be requested.
		activity.sendCodeView.setClickable(true);
		activity.sendCodeView.setBackgroundColor(Color.parseColor("#189CFB"));
		activity.sendCodeView.setText("获取短信验证码");
	}
}
