/*
 * Verifies the user before a password reset. It shows the stored mobile number, sends a
 * reset-password SMS code to it, and checks the typed code with the server. Only when the server
 * accepts the code does it open SetPasswordActivity with the title 重置密码. The confirm button is
 * enabled while the code field holds exactly six characters, and a 60-second countdown limits
 * resending.
 */
package com.melralin.main.view.my.accountsafe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.AccountApi;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.util.LoginStore;

/**
 * 修改、设置密码
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

    private TextView mobileText;
    private EditText codeEdit;
    private TextView sendCodeText;
    private Button   confirmBtn;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The number comes from LoginStore, not from user input. checkCode reads the same stored
        // value again.
        mobileText.setText(LoginStore.getMobile(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_safe_change_password_layout;
    }

    @Override
    protected void initViews() {
        mobileText   = (TextView) findView(R.id.changePswMobile);
        sendCodeText = (TextView) findView(R.id.changePswSendCode);
        codeEdit     = (EditText) findView(R.id.changePswCode);
        confirmBtn   = (Button) findView(R.id.changePswBtn);
        setOnClickListeners(this, confirmBtn, sendCodeText);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!TextUtils.isEmpty(s.toString()))
                {
                    // Enables confirm only at exactly six characters, e.g. 12345 and 1234567 both
                    // leave it grey with the gray background.
                    confirmBtn.setEnabled(s.toString().length() == 6);
                    confirmBtn.setTextColor(s.toString().length() == 6 ? Color.WHITE : Color.parseColor("#999999"));
                    confirmBtn.setBackgroundResource(s.toString().length() == 6 ? R.drawable.shape_blue_solid_bg : R.drawable.shape_gray_solid_bg);
                }
            }
        });
    }

    /**
     * A 60 s countdown ticking each second. It is started only after a successful send and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeText.setClickable(false);
            sendCodeText.setTextColor(Color.parseColor("#999999"));
            sendCodeText.setBackgroundResource(R.drawable.shape_gray_solid_bg);
            // Shows whole seconds remaining, e.g. 30999 ms displays 30.
            sendCodeText.setText((millisUntilFinished / 1000) + " s后重新获取");
        }

        @Override
        public void onFinish() {
            sendCodeText.setClickable(true);
            sendCodeText.setTextColor(Color.WHITE);
            sendCodeText.setBackgroundResource(R.drawable.shape_blue_solid_bg);
            sendCodeText.setText("获取短信验证码");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.changePswSendCode: // 获取验证码
                // The code is requested for whatever number mobileText currently shows, with no
                // local check first.
                sendSmsCode(mobileText.getText().toString());
                break;
            case R.id.changePswBtn: // 提交
                // Checks again at click time. An empty code or one under six characters only shows
                // a toast.
                if(!TextUtils.isEmpty(codeEdit.getText().toString()) && codeEdit.getText().toString().length() >= 6){
                    checkCode();
                }else{
                    ToastUtil.showShort(this, "验证码不正确！");
                }
                break;
        }
    }

    // 发送验证码
    private void sendSmsCode(String mobile) {
        UserApi userApi = new UserApi(this);
        userApi.showLoadingMessage("获取中");
        userApi.sendSmsCode(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                if (res.isResult()) {
                    ToastUtil.showShort(ChangePasswordActivity.this, "发送成功！");
                    countDownTimer.start();
                } else {
                    ToastUtil.showShort(ChangePasswordActivity.this, res.getResultString());
                }
            }
        }, SendSMSCodeTypeEnum.RESET_PASSWORD, mobile);
    }

    // 校验验证码
    private void checkCode(){
        AccountApi api = new AccountApi(this);
        api.showLoading();
        api.checkPhoneVerifyCode(new BaseApi.ResponseCallback<ResultModel>(){
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                // On success the reset screen opens on top. This activity is not finished, so
                // pressing back returns to it.
                if(res.isResult()){
                    Intent intent = new Intent(ChangePasswordActivity.this, SetPasswordActivity.class);
                    intent.putExtra("title", "重置密码");
                    startActivity(intent);
                }else{
                    ToastUtil.showShort(ChangePasswordActivity.this, res.getResultString());
                    // A rejected code puts the error icon at the end of the code field.
                    codeEdit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_login_x, 0);
                }
            }
        }, LoginStore.getMobile(this), codeEdit.getText().toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from changing sendCodeText after the activity is destroyed.
        countDownTimer.cancel();
    }

}
