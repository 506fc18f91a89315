/*
 * Resets a forgotten password from a phone number, an SMS code and a new password. The send-code
 * view requests a reset-password code and, on a successful result, locks itself for a one-minute
 * countdown. The done button validates all three fields with setupWindow, then submits them
 * through resetPassword. After a successful reset the mobile and new password are returned with
 * RESULT_OK and the activity finishes, which LoginActivity uses to prefill its password login
 * fields.
 */
package com.melralin.main.view.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.util.PhoneValidator;
import com.melralin.main.widget.dialog.LoadingDialog;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    private EditText codeEditText;
    /**
     * Also updated by the countdown timer, which locks and relabels it.
     */
    TextView sendCodeView;
    private EditText newPasswordEditText;
    private EditText phoneEditText;

    /**
     * No extras are read; the screen starts with empty fields.
     */
    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_password_layout;
    }

    @Override
    protected void initViews() {
        Button doneBtn = (Button) findViewById(R.id.forget_code_done);
        this.phoneEditText = (EditText) findViewById(R.id.forget_mobile_phone);
        this.codeEditText = (EditText) findViewById(R.id.forget_code_edit);
        this.sendCodeView = (TextView) findViewById(R.id.forget_send_code);
        newPasswordEditText = (EditText) findViewById(R.id.forget_new_password);

        doneBtn.setOnClickListener(this);
        this.sendCodeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_send_code:


                // Checks run in order: empty, whitespace only (e.g. "   " passes the first test
                // but trims to empty), then fewer than 11 characters. PhoneValidator is not
                // applied before requesting a code, only in setupWindow.
                if (TextUtils.isEmpty(this.phoneEditText.getText())) {
                    LoadingDialog.show(this, "手机号码不能为空");
                } else if (TextUtils.isEmpty(this.phoneEditText.getText().toString().trim())) {
                    LoadingDialog.show(this, "手机号码不正确");
                } else if (phoneEditText.getText().length() < 11) {
                    LoadingDialog.show(this, "手机号码不正确");
                } else {
                    sendVerifyCode(phoneEditText.getText().toString());
                }

                break;
            case R.id.forget_code_done:
                if (setupWindow()) {
                    // Values are sent untrimmed; the password is trimmed only for validation, so "
                    // abc123 " passes the length check and is submitted with its spaces.
                    resetPassword(this.phoneEditText.getText().toString(), this.codeEditText.getText().toString(), this.newPasswordEditText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更改密码
     */
    private void resetPassword(final String mobile, String vcode, final String password) {
        UserApi userApi = new UserApi(this);
        userApi.showLoadingMessage("提交中…");
        // mobile and password are final because the anonymous callback captures them for the
        // result intent; vcode is only needed for the request itself.
        userApi.resetPassword(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.isResult()) {
                    ToastUtil.showShort(ForgetPasswordActivity.this, "重置密码成功!");

                    Intent intent = new Intent();
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("password", password);
                    // The result must be set before finish so the caller's onActivityResult
                    // receives RESULT_OK and both extras.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showShort(ForgetPasswordActivity.this, resultModel.getResultString());
                }
            }
        }, mobile, vcode, password);
    }

    /**
     * 获取验证码
     */
    private void sendVerifyCode(String phoneNumber) {
        UserApi userApi = new UserApi(this);
        // Shows the loading indicator without a custom message, unlike resetPassword.
        userApi.showLoading();
        userApi.sendSmsCode(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.isResult()) {
                    countDownTimer.start();
                }
                // The server's result string is toasted on success and failure alike; only a
                // successful result starts the countdown.
                ToastUtil.showLong(ForgetPasswordActivity.this, resultModel.getResultString());
            }
        }, SendSMSCodeTypeEnum.RESET_PASSWORD, phoneNumber);
    }


    /**
     * Returns true only if every check passes; the first failure shows a LoadingDialog message and
     * stops. Order: phone empty, blank, under 11 characters, rejected by PhoneValidator; code
     * empty; password empty, blank, trimmed length under 6. Example: "  12345 " trims to "12345",
     * length 5, and fails the last check.
     */
    private boolean setupWindow() {
        boolean result = false;


        if (TextUtils.isEmpty(this.phoneEditText.getText())) {
            LoadingDialog.show(this, "手机号码不能为空");
        } else if (TextUtils.isEmpty(this.phoneEditText.getText().toString().trim())) {
            LoadingDialog.show(this, "手机号码不正确");
        } else if (phoneEditText.getText().length() < 11) {
            LoadingDialog.show(this, "手机号码不正确");
        } else if (!PhoneValidator.isValidPhone(phoneEditText.getText().toString())) {
            LoadingDialog.show(this, "手机号码不正确");
        } else if (TextUtils.isEmpty(this.codeEditText.getText())) {
            LoadingDialog.show(this, "验证码不能为空");
        } else if (TextUtils.isEmpty(this.newPasswordEditText.getText())) {
            LoadingDialog.show(this, "密码不能为空");
        } else if (TextUtils.isEmpty(this.newPasswordEditText.getText().toString().trim())) {
            LoadingDialog.show(this, "密码不正确");
        } else if (newPasswordEditText.getText().toString().trim().length() < 6) {
            LoadingDialog.show(this, "密码长度不能小于6位");
        } else {
            result = true;
        }


        return result;
    }


    /**
     * 60000 ms total with 1000 ms ticks locks the send view for one minute; it is cancelled
     * when the activity is destroyed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ForgetPasswordActivity.this.sendCodeView.setClickable(false);
            // Colours are set directly from hex values rather than from drawable resources as on
            // the other code screens.
            ForgetPasswordActivity.this.sendCodeView.setBackgroundColor(Color.parseColor("#F0F0F0"));
            // The label has no unit suffix; remaining seconds come from integer division, e.g.
            // 45999 ms shows 45.
            ForgetPasswordActivity.this.sendCodeView.setText(String.format("重新发送(%s)", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            ForgetPasswordActivity.this.sendCodeView.setClickable(true);
            ForgetPasswordActivity.this.sendCodeView.setBackgroundColor(Color.parseColor("#189CFB"));
            ForgetPasswordActivity.this.sendCodeView.setText("获取短信验证码");
        }


    };

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
