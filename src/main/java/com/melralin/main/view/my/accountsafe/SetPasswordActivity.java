/*
 * Collects a new password twice, submits it to the server, and logs the user out on success. A
 * "title" intent extra can replace the title bar text, as ChangePasswordActivity does for a reset.
 * Text watchers on both fields enable submit only while the two entries match. A click still runs
 * validateInputs, which checks emptiness, a six-character minimum and equality before submitting.
 */
package com.melralin.main.view.my.accountsafe;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.AccountApi;
import com.melralin.main.api.BaseApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.widget.MyTitleBar;

/**
 * 设置密码
 *
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener{

    private MyTitleBar titleBar;
    private EditText   passwordEdit;
    private EditText   confirmEdit;
    private Button     submitBtn;

    private String title;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without a non-empty extra, the layout's own title stays.
        title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            titleBar.setTitle(title);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.set_password_layout;
    }

    @Override
    protected void initViews() {
        titleBar = (MyTitleBar) findView(R.id.accountSafeSetPasswordTitleBar);
        passwordEdit = (EditText) findView(R.id.accountSafeSetNewPassword);
        confirmEdit  = (EditText) findView(R.id.accountSafeSetConfirmPassowrd);
        submitBtn = (Button) findView(R.id.accountSafeSetPasswordBtn);
        setOnClickListeners(this, submitBtn);
        // Each watcher compares its own field with the other one. The flag tells the watcher which
        // of the two fields it is attached to.
        addPasswordWatcher(confirmEdit, false);
        addPasswordWatcher(passwordEdit, true);
    }

    private void addPasswordWatcher(final EditText editText, final boolean isPassword)
    {
        editText.addTextChangedListener(new TextWatcher() {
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
                    // The edited text is compared with the opposite field. For example, typing
                    // abc123 in the password field while confirm holds abc12 disables submit, and
                    // then adding 3 to confirm enables it.
                    String target = isPassword ? confirmEdit.getText().toString() : passwordEdit.getText().toString();
                    boolean bool = s.toString().equals(target);
                    submitBtn.setEnabled(bool);
                    submitBtn.setTextColor(bool ? Color.WHITE : Color.parseColor("#999999"));
                    submitBtn.setBackgroundResource(bool ? R.drawable.shape_blue_solid_bg : R.drawable.shape_gray_solid_bg);
                }
            }
        });
    }

    // 验证输入
    private boolean validateInputs(){
        // Checks run in order and stop at the first failure, marking that field with the error
        // icon. On success both fields get the check icon. For example, password abc12 fails the
        // length step before the confirmation is examined.
        boolean bool = false;
        if(TextUtils.isEmpty(passwordEdit.getText().toString())){
            setErrorIcon(passwordEdit, R.mipmap.icon_login_x);
            ToastUtil.showShort(this, "密码不能为空");
        }else if(passwordEdit.getText().toString().length() < 6){
            setErrorIcon(passwordEdit, R.mipmap.icon_login_x);
            ToastUtil.showShort(this, "密码不能小于6位");
        }else if(TextUtils.isEmpty(confirmEdit.getText().toString())){
            setErrorIcon(confirmEdit, R.mipmap.icon_login_x);
            ToastUtil.showShort(this, "确认密码不能为空");
        }else if(confirmEdit.getText().toString().length() < 6){
            setErrorIcon(confirmEdit, R.mipmap.icon_login_x);
            ToastUtil.showShort(this, "确认密码不能小于6位");
        }else if(!confirmEdit.getText().toString().equals(passwordEdit.getText().toString())){
            // A mismatch marks the password field, not the confirmation field.
            setErrorIcon(passwordEdit, R.mipmap.icon_login_x);
            ToastUtil.showShort(this, "确认密码与设置密码不同");
        }else{
            setErrorIcon(confirmEdit, R.mipmap.icon_login_right);
            setErrorIcon(passwordEdit, R.mipmap.icon_login_right);
            bool = true;
        }
        return bool;
    }

    private void setErrorIcon(EditText editText, int resId){
        // Places the icon at the end (right) of the field and clears any left, top and bottom
        // drawables.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is registered, so every click is a submit attempt.
        if(validateInputs()){
            submitPassword(passwordEdit.getText().toString());
        }
    }

    // 修改、设置密码
    private void submitPassword(String password){
        AccountApi api = new AccountApi(this);
        api.showLoadingMessage("设置中");
        // The first argument is an empty string and the new password is the second. The toast
        // shows the server's text only on failure.
        api.changePassword(new BaseApi.ResponseCallback<ResultModel>(){
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                ToastUtil.showShort(SetPasswordActivity.this, res.isResult() ? "设置密码成功" : res.getResultString());
                if(res.isResult()){
                    returnToLogin();
                }
            }
        }, "", password);
    }

    private void returnToLogin(){
        // A successful change ends the session, so the user signs in again with the new password.
        LoginHelper.getInstance(this).logout();
    }

}
