/*
 * Shows the phone number a verification code was sent to and keeps the resend button disabled
 * during a 120-second countdown, which starts when the screen opens and again on each resend tap.
 * initData reads mobileText, and the timer callbacks read resendButton, so initViews must bind
 * both views before either runs. The confirm button only opens EditUserInfoActivity when a
 * page-from extra was passed.
 */
package com.melralin.main.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.view.my.EditUserInfoActivity;

/**
 * 设置密码
 */

public class SetNewPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private String phoneNum;
	private String pageFrom;
	private TextView mobileText;
	private EditText codeEdit;
	Button resendButton;
	private Button doButton;

	/**
	 * Runs 120 s in 1 s ticks. The label uses integer division, so 45,300 ms left shows as "45s".
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(120 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			resendButton.setText(String.format("重新获取验证码(%ss)",
					millisUntilFinished / 1000));
			// Each tick applies the grey colours and clears clickable again, so the button stays
			// disabled for the whole countdown.
			setResendButtonState(Color.parseColor("#9E9EA0"),
					Color.parseColor("#f0f0f0"), false);
		}

		@Override
		public void onFinish() {
			resendButton.setText("重新获取验证短信");
			// On finish the button turns green with white text and becomes clickable.
			setResendButtonState(Color.parseColor("#ffffff"),
					Color.parseColor("#63C051"), true);
		}
	};

	@Override
	protected void initData(Bundle savedInstanceState) {
		phoneNum = getIntent().getStringExtra("phone_num_key");
		pageFrom = getIntent().getStringExtra("page_from_key");
		mobileText.setText(Html.fromHtml(String.format(
				getString(R.string.set_new_passoword_notice), phoneNum)));

		// Starting here means the button is disabled from the moment the screen appears.
		countDownTimer.start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.set_new_password_layout;
	}

	@Override
	protected void initViews() {
		mobileText = (TextView) findViewById(R.id.setPasswordMobileText);
		codeEdit = (EditText) findViewById(R.id.setPasswordCode);

		doButton = (Button) findViewById(R.id.setPasswordDoBtn);
		resendButton = (Button) findViewById(R.id.setPasswordReSendCodeBtn);
		doButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setPasswordDoBtn:
			// With no page-from extra, or an empty one, the tap does nothing.
			if (!TextUtils.isEmpty(pageFrom)) {
				startActivity(new Intent(this, EditUserInfoActivity.class));
			}
			break;
		case R.id.setPasswordReSendCodeBtn:
			// start() runs the full 120 s again. Taps are blocked while the countdown runs,
			// because each tick clears clickable.
			countDownTimer.start();
			break;
		}
	}

	void setResendButtonState(int textColor, int backgroundcolor,
			boolean clickable) {
		resendButton.setTextColor(textColor);
		resendButton.setBackgroundColor(backgroundcolor);
		resendButton.setClickable(clickable);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops pending ticks from writing to the button after the activity is gone.
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

}
