/*
 * Moves the account to a new phone number. The user requests an SMS code for the typed number,
 * then submits the number and code together. A successful change logs the user out so they sign in
 * again with the new number. After each confirmed code request, a 60-second countdown locks the
 * send button. The activity adds itself to LoginActivity.activityStack on creation and removes
 * itself on destroy.
 */
package com.melralin.main.view.my.accountsafe;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.AccountApi;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.view.login.LoginActivity;
import com.melralin.main.widget.dialog.LoadingDialog;

/**
 * 修改手机
 *
 */
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener{

    private EditText mobileEdit;
    private EditText codeEdit;
    private Button   sendCodeBtn;

    @Override
    protected void initData(Bundle savedInstanceState) {
        LoginActivity.activityStack.add(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_safe_change_mobile_layout;
    }

    @Override
    protected void initViews() {
        mobileEdit  = (EditText) findViewById(R.id.changeMobile);
        codeEdit    = (EditText) findViewById(R.id.changeMobileCode);
        sendCodeBtn = (Button) findViewById(R.id.changeMobileSendCode);
        setOnClickListeners(ChangeMobileActivity.this, sendCodeBtn, findViewById(R.id.changeMobileDoBtn));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.changeMobileSendCode: // 发送验证码
                // Sending needs a non-empty number of at least 11 characters. Longer input is sent
                // as typed, with no digit check.
                if (!TextUtils.isEmpty(mobileEdit.getText()) && mobileEdit.getText().length() >= 11) {
                    sendSmsCode(mobileEdit.getText().toString());
                } else {
                    LoadingDialog.show(this, "手机号不正确");
                }
                break;
            case R.id.changeMobileDoBtn: // 提交修改
                // validateInput stops at the first problem, so each tap shows only one message.
                if(validateInput()){
                    changeMobile(mobileEdit.getText().toString(), codeEdit.getText().toString());
                }
                break;
        }
    }

    /**
     * Returns true only when the number has at least 11 characters and the code at least 6. For
     * example, number 13812345678 with code 12345 passes the number checks and fails on code
     * length.
     */
    private boolean validateInput(){
        boolean bool = false;
        if(TextUtils.isEmpty(mobileEdit.getText())){
            LoadingDialog.show(this, "手机号不能为空");
        }else if(mobileEdit.getText().length() < 11){
            LoadingDialog.show(this, "手机号不正确");
        }else if(TextUtils.isEmpty(codeEdit.getText())){
            LoadingDialog.show(this, "验证码不能为空");
        }else if(codeEdit.getText().length() < 6){
            LoadingDialog.show(this, "验证码不正确");
        }else{
            bool = true;
        }
        return bool;
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. It is started only after the server confirms
     * the send, and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows the whole seconds left, e.g. 42500 ms
            // remaining displays 42s.
            sendCodeBtn.setClickable(false);
            sendCodeBtn.setBackgroundResource(R.drawable.shape_gray_solid_bg);
            sendCodeBtn.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // Once the 60 s elapse, this restores clickability, the blue style and the original
            // label.
            sendCodeBtn.setClickable(true);
            sendCodeBtn.setBackgroundResource(R.drawable.shape_blue_solid_bg);
            sendCodeBtn.setText("获取短信验证码");
        }
    };

    // 发送验证码
    private void sendSmsCode(String mobile) {
        UserApi userApi = new UserApi(this);
        userApi.showLoadingMessage("获取中");
        userApi.sendSmsCode(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                // The countdown starts only on success, so after a failed request the button stays
                // available for an immediate retry.
                if (res.isResult()) {
                    ToastUtil.showShort(ChangeMobileActivity.this, "验证码已发送！");
                    countDownTimer.start();
                } else {
                    ToastUtil.showShort(ChangeMobileActivity.this, res.getResultString());
                }
            }
        }, SendSMSCodeTypeEnum.CHANGEPHONE, mobile);
    }

    // 修改绑定的手机号
    private void changeMobile(String mobile, String code){
        AccountApi api = new AccountApi(this);
        api.showLoadingMessage("切换中");
        api.changePhone(new BaseApi.ResponseCallback<ResultModel>(){
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                // After a successful change, the session is ended through LoginHelper.logout
                // instead of returning to the account screen.
                if(res.isResult()){
                    ToastUtil.showLong(ChangeMobileActivity.this, "更换成功，请重新用更换的手机进行登录！");
                    LoginHelper.getInstance(ChangeMobileActivity.this).logout();
                }else{
                    ToastUtil.showShort(ChangeMobileActivity.this, res.getResultString());
                }
            }
        }, mobile, code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginActivity.activityStack.remove(this);
        // Cancelling stops pending ticks from changing the button after the activity is destroyed.
        countDownTimer.cancel();
    }

}
