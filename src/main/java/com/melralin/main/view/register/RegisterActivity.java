/*
 * Registers a new account from a phone number, an SMS code and a password. The send-code button
 * checks the phone field, then requests a REGISTER code through UserApi. On success it starts a
 * 60-second countdown that disables the button and shows the remaining seconds. The register
 * button runs setupWindow's full validation and, if it passes, hands the three raw field values to
 * LoginHelper.register, passing goIndex to setJumpToSplash. The terms text opens the agreement URL
 * in CommonWebViewActivity, and onDestroy cancels the timer.
 */
package com.melralin.main.view.register;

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
import com.melralin.main.base.CommonWebViewActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.util.PhoneValidator;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private EditText mobileEdit,passwordEdit,codeEdit;
    private Button registerButton;
    TextView sendCodeView;
    /**是否需要跳到首页*/
    private boolean goIndex;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read from the "isGoIndex" extra, false when absent, and used only when registering.
        goIndex = getIntent().getBooleanExtra("isGoIndex",false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_layout;
    }

    @Override
    protected void initViews() {
        mobileEdit = (EditText) findViewById(R.id.registerMobile);
        passwordEdit = (EditText) findViewById(R.id.registerPassword);
        registerButton = (Button) findViewById(R.id.registerBtn);
        codeEdit = (EditText) findViewById(R.id.registerCode);
        TextView registerText = (TextView) findViewById(R.id.registerText);
        sendCodeView = (TextView) findViewById(R.id.registerSendCode);
        // One listener serves all three views; onClick tells them apart by view id.
        setOnClickListeners(this,registerButton,registerText,sendCodeView);
    }

    /**
     * Runs 60 000 ms, ticking every 1000 ms; the label shows whole seconds left, e.g. 59 400 ms
     * remaining shows 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the button again, so it stays unclickable for the whole
            // countdown.
            sendCodeView.setClickable(false);
            sendCodeView.setTextColor(Color.parseColor("#999999"));
            sendCodeView.setBackgroundResource(R.drawable.shape_gray_solid_bg);
            sendCodeView.setText(String.format("%s秒后重发",millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            // When the countdown finishes, the button is re-enabled and its blue style and
            // original text come back.
            sendCodeView.setTextColor(Color.WHITE);
            sendCodeView.setClickable(true);
            sendCodeView.setBackgroundResource(R.drawable.shape_blue_solid_bg);
            sendCodeView.setText("获取短信验证码");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.registerText:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("loadUrl",getString(R.string.protocal_url));
                intent.putExtra("title","用户使用协议");
                startActivity(intent);
                break;
            case R.id.registerSendCode:
                // These checks are the first three of setupWindow; PhoneValidator is not applied
                // before sending, and the length test counts raw characters, including spaces.
                if(TextUtils.isEmpty(mobileEdit.getText().toString())){
                    ToastUtil.showShort(this, "手机号码不能为空");
                    mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
                }else if(TextUtils.isEmpty(mobileEdit.getText().toString().trim())){
                    ToastUtil.showShort(this, "手机号码格式不正确");
                    mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
                }else if(mobileEdit.getText().length()<11){
                    ToastUtil.showShort(this, "手机号码不正确");
                    mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
                }else{
                    // The right icon marks the phone field as accepted.
                    mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_right, 0);

                    sendSmsCode(mobileEdit.getText().toString());
                }
                break;
            case R.id.registerBtn:
                // setupWindow returns true only when the phone, password and code checks all pass.
                if (setupWindow()){

                    LoginHelper.getInstance(this).register(mobileEdit.getText().toString(),codeEdit.getText().toString(),passwordEdit.getText().toString()).setJumpToSplash(goIndex);
                }
                break;
        }
    }

    private void sendSmsCode(String smsMobile) {
        //1. 获取验证码
        UserApi userApi = new UserApi(this);
        userApi.showLoadingMessage("获取中");
        userApi.sendSmsCode(new BaseApi.ResponseCallback<ResultModel>(){

            @Override
            public void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                // Both branches show the server's result string, but only a successful send starts
                // the countdown, so after a failure the button stays usable.
                if (resultModel.isResult()) {
                    countDownTimer.start();

                    ToastUtil.showShort(RegisterActivity.this, resultModel.getResultString());
                } else {
                    ToastUtil.showShort(RegisterActivity.this, resultModel.getResultString());
                }
            }
        }, SendSMSCodeTypeEnum.REGISTER,smsMobile);
    }

    /**
     * Checks the phone, then the password, then the code, stopping at the first failure; each
     * failing field gets the x icon and each field that passes gets the right icon.
     */
    private boolean setupWindow(){
        boolean b=false;
        if(TextUtils.isEmpty(mobileEdit.getText())){
            ToastUtil.showShort(this, "手机号码不能为空");
            mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
        }else if(TextUtils.isEmpty(mobileEdit.getText().toString().trim())){
            ToastUtil.showShort(this, "手机号码格式不正确");
            mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
        }else if(mobileEdit.getText().length()<11){
            ToastUtil.showShort(this, "手机号码不正确");
            mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
        }else if(!PhoneValidator.isValidPhone(mobileEdit.getText().toString())){
            ToastUtil.showShort(this, "手机号码不正确");
            mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
        }else{
            mobileEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_right, 0);

            if(TextUtils.isEmpty(passwordEdit.getText())){
                ToastUtil.showShort(this, "密码不能为空");
                passwordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
            }else if(TextUtils.isEmpty(passwordEdit.getText().toString().trim())){
                ToastUtil.showShort(this, "密码不能为空");
                passwordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
            }else if(passwordEdit.getText().length()<6){
                ToastUtil.showShort(this, "密码不能少于6位");
                passwordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
            }else{
                passwordEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_right, 0);
                //验证码
                if(TextUtils.isEmpty(codeEdit.getText().toString().trim())||codeEdit.getText().toString().trim().length()<6){
                    ToastUtil.showShort(this, "验证码不正确");
                    codeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
                }else {
                    codeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_right, 0);
                    b= true;
                }
            }
        }
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null){
            // Cancelling stops any further ticks from updating sendCodeView once the activity is
            // gone.
            countDownTimer.cancel();
        }
    }
}
