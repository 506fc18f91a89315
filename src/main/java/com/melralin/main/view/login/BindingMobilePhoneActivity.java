/*
 * Binds a phone number to an account identified by the openId and accessToken passed in the
 * launching intent. The send-code button requests a binding SMS code, and only when the server
 * reports success does it start a 60-second countdown that locks the button. The finish button
 * runs setupWindow and, if it passes, hands openId, accessToken, phone and code to LoginHelper's
 * bindWeixin. The timer is shared by the send callback and onDestroy, which cancels it.
 */
package com.melralin.main.view.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.widget.dialog.LoadingDialog;

public class BindingMobilePhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText codeEditText;
    private Button sendCodeButton;
    /**
     * Read from intent extras in initData and passed unchanged to bindWeixin; either is null if
     * its extra was not supplied.
     */
    private String openId;
    private String accessToken;

    @Override
    protected void initData(Bundle bundle) {
        this.openId = this.getIntent().getStringExtra("openId");
        this.accessToken = this.getIntent().getStringExtra("accessToken");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.binding_mobile_layout;
    }

    @Override
    protected void initViews() {
        this.phoneEditText = (EditText) findViewById(R.id.bindPhoneNumber);
        this.codeEditText = (EditText) findViewById(R.id.bindPhoneCode);
        this.sendCodeButton = (Button) findViewById(R.id.bindPhoneSendCode);

        // Both the send-code button and the finish button are routed to this activity's onClick.
        this.setOnClickListeners(this, this.sendCodeButton, findViewById(R.id.bindPhoneFinishBtn));
    }

    /**
     * Returns true only when every check passes; the first failing check shows its message through
     * LoadingDialog and leaves the result false, so later checks are not run.
     */
    private boolean setupWindow(){
        boolean result = false;

        if(TextUtils.isEmpty(this.phoneEditText.getText())) {
            LoadingDialog.show(this, "手机号不能为空");
        }
        else if (phoneEditText.getText().length() < 11) {
            LoadingDialog.show(this, "手机号不正确");
        }
        else if (TextUtils.isEmpty(this.codeEditText.getText())) {
            LoadingDialog.show(this, "验证码不能为空");
        }
        else
        {
            result = true;
        }

        return result;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindPhoneSendCode:
                // Same empty and length rule as setupWindow, but the code field need not be filled
                // to request a code.
                if (!TextUtils.isEmpty(phoneEditText.getText()) && phoneEditText.getText().length() >= 11) {
                    sendVerifyCode(phoneEditText.getText().toString());
                } else {
                    LoadingDialog.show(BindingMobilePhoneActivity.this, "手机号码不正确");
                }

                break;
            case R.id.bindPhoneFinishBtn:
                if (setupWindow())
                {
                    // The raw field text is passed; this activity does nothing further after the
                    // call.
                    LoginHelper.getInstance(this).bindWeixin(openId, accessToken, phoneEditText.getText().toString(), codeEditText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode(String phoneNumber) {
        UserApi userApi = new UserApi(this);
        userApi.showLoadingMessage("获取验证码");
        // On a failed result the server's message is toasted and the button stays clickable,
        // because the countdown is started only on success.
        userApi.sendSmsCode(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.isResult()) {
                    ToastUtil.showShort(BindingMobilePhoneActivity.this, "验证码已发送");
                    countDownTimer.start();
                } else {
                    ToastUtil.showShort(BindingMobilePhoneActivity.this, resultModel.getResultString());
                }
            }
        }, SendSMSCodeTypeEnum.BINDPHONE, phoneNumber);
    }

    /**
     * 60000 ms total with 1000 ms ticks; the label shows the remaining whole seconds by integer
     * division, e.g. 59400 ms gives 59. Each tick re-disables the button, and onFinish re-enables
     * it and restores the blue background and original label.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            BindingMobilePhoneActivity.this.sendCodeButton.setClickable(false);
            BindingMobilePhoneActivity.this.sendCodeButton.setBackgroundResource(R.drawable.shape_gray_solid_bg);
            BindingMobilePhoneActivity.this.sendCodeButton.setText(String.format("重新发送(%ss)", millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {
            BindingMobilePhoneActivity.this.sendCodeButton.setClickable(true);
            BindingMobilePhoneActivity.this.sendCodeButton.setBackgroundResource(R.drawable.shape_blue_solid_bg);
            BindingMobilePhoneActivity.this.sendCodeButton.setText("获取验证码");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button of a destroyed activity.
        this.countDownTimer.cancel();
    }
}
