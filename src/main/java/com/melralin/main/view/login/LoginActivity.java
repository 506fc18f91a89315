/*
 * Login screen with two modes, phone plus SMS code and phone plus password, switched by two tabs
 * that toggle which input layout is visible. The login button picks the mode from whether the code
 * layout is shown, validates the matching fields while marking each EditText with a cross or tick
 * icon, and hands off to LoginHelper with goIndex passed through setJumpToSplash. Intent extras
 * set goIndex, fromUserFragment and the starting tab; the title bar offers register and a back
 * action. Forgot password is started for a result that prefills the password fields, and the
 * send-code view uses a 60-second countdown lock cancelled on destroy.
 */
package com.melralin.main.view.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melralin.main.EventCenter.EventBus;
import com.melralin.main.util.ToastUtil;
import com.melralin.library.widget.titleview.TitleBar;
import com.melralin.main.R;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.base.CommonWebViewActivity;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.util.LoginHelper;
import com.melralin.main.util.PhoneValidator;
import com.melralin.main.view.index.MainActivity;
import com.melralin.main.view.register.RegisterActivity;
import com.melralin.main.widget.MyTitleBar;
import com.melralin.main.widget.dialog.LoadingDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneAndCodeTab;
    private TextView passwordTab;
    private View codeLayout;
    private View passwordLayout;
    private EditText userNameEditText;
    private EditText passwordEditText;
    private TextView sendCodeView;
    private EditText phoneEditText;
    private EditText codeEditText;
    /**
     * From the "isGoIndex" extra; forwarded both to RegisterActivity and to LoginHelper's
     * setJumpToSplash.
     */
    private boolean goIndex = false;
    /**
     * From the "isFromUserFragment" extra; when true, pressing back dispatches the
     * "login_back_press" event.
     */
    private boolean fromUserFragment = false;

    @Override
    protected void initData(Bundle bundle) {
        this.goIndex = getIntent().getBooleanExtra("isGoIndex", false);
        this.fromUserFragment = getIntent().getBooleanExtra("isFromUserFragment", false);

        boolean showUserAndPsw = getIntent().getBooleanExtra("showUserAndPsw", false);

        // performClick runs onClick synchronously, so passwordTab must already be bound by
        // initViews; when the extra is false the layout's initial tab state is kept.
        if (showUserAndPsw == true)
            passwordTab.performClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    protected void initViews() {
        this.phoneAndCodeTab = (TextView) findView(R.id.loginPhoneAndCodeTab);
        this.passwordTab = (TextView) findView(R.id.loginPhoneAndPasswordTab);
        this.codeLayout = findView(R.id.loginUserNameAndCodeLayout);
        this.passwordLayout = findView(R.id.loginUserNameAndPasswordLayout);
        this.userNameEditText = (EditText) findView(R.id.loginNameAndPasswordUserName);
        this.passwordEditText = (EditText) findView(R.id.loginNameAndPassword);
        this.sendCodeView = (TextView) findView(R.id.loginNameAndCodeSendCode);
        this.phoneEditText = (EditText) findView(R.id.loginNameAndCodePhone);
        this.codeEditText = (EditText) findView(R.id.loginNameAndCode);

        final MyTitleBar titleBar = (MyTitleBar) findView(R.id.loginTitleView);
        titleBar.setLeftTextColor(Color.parseColor("#333333"));

        // addAction returns the created view, cast to TextView so its colour can be set below.
        TextView regView = (TextView) titleBar.addAction(new TitleBar.TextAction("注册") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("isGoIndex", goIndex);
                startActivity(intent);
            }
        });
        // The left title-bar action goes through onBackPressed so it gets the same stack and event
        // handling as the system back key.
        titleBar.setOnMyTitleBarClickListener(new MyTitleBar.OnTitleBarClickListener() {
            @Override
            public boolean onLeftClick(View view) {
                onBackPressed();

                return true;
            }
        });
        regView.setTextColor(Color.parseColor("#333333"));

        this.setOnClickListeners(this, this.phoneAndCodeTab, this.passwordTab, findView(R.id.loginBtn), findView(R.id.loginProtocol),
                this.sendCodeView);
        // Registered separately but handled by the same onClick as the views above.
        findView(R.id.loginForgetPassword).setOnClickListener(this);

        // These watchers only clear the icon when a field becomes empty; icons are set only by
        // validation.
        addTextWatchers(userNameEditText, passwordEditText, phoneEditText, codeEditText);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The loginDesc view is shown only in code mode; the active tab text is dark, the
            // inactive one light grey, and focus moves to the first field of the visible layout.
            case R.id.loginPhoneAndCodeTab:
                findView(R.id.loginDesc).setVisibility(View.VISIBLE);
                this.phoneAndCodeTab.setTextColor(Color.parseColor("#333333"));
                this.passwordTab.setTextColor(Color.parseColor("#bbbbbb"));
                this.codeLayout.setVisibility(View.VISIBLE);
                this.passwordLayout.setVisibility(View.GONE);
                this.phoneEditText.requestFocus();
                break;
            case R.id.loginPhoneAndPasswordTab:
                findView(R.id.loginDesc).setVisibility(View.GONE);
                this.phoneAndCodeTab.setTextColor(Color.parseColor("#bbbbbb"));
                this.passwordTab.setTextColor(Color.parseColor("#333333"));
                this.codeLayout.setVisibility(View.GONE);
                this.passwordLayout.setVisibility(View.VISIBLE);
                this.userNameEditText.requestFocus();
                break;
            case R.id.loginNameAndCodeSendCode:
                // Requesting a code needs only a non-empty number of at least 11 characters;
                // PhoneValidator is applied only when logging in.
                if (TextUtils.isEmpty(this.phoneEditText.getText())) {
                    LoadingDialog.show(this, "手机号码不为空");
                } else if (this.phoneEditText.getText().length() < 11) {
                    LoadingDialog.show(this, "手机号码不正确");
                } else {
                    sendVerifyCode(phoneEditText.getText().toString());
                }

                break;
            case R.id.loginBtn:
                // The tabs keep exactly one of the two layouts visible, so isShown on the code
                // layout selects the mode; isShown is also false if an ancestor is hidden.
                if (this.codeLayout.isShown()) {
                    if (checkLoginByCode()) {
                        // goIndex is applied through setJumpToSplash on the object returned by
                        // loginByCode.
                        LoginHelper.getInstance(this).loginByCode(this.phoneEditText.getText().toString(), this.codeEditText.getText().toString())
                                .setJumpToSplash(goIndex);
                    }
                } else {
                    if (setupWindow()) {
                        LoginHelper.getInstance(this).loginByPassword(this.userNameEditText.getText().toString(), this.passwordEditText.getText().toString())
                                .setJumpToSplash(goIndex);
                    }
                }

                break;
            case R.id.loginProtocol:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                String url = getString(R.string.protocal_url);
                intent.putExtra("loadUrl", url);
                intent.putExtra("title", "用户使用协议");
                startActivity(intent);
                break;
            case R.id.loginForgetPassword:
                // Request code 1; onActivityResult checks only the result code, not the request
                // code.
                startActivityForResult(new Intent(this, ForgetPasswordActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, if the tracked activityStack holds only this
        // LoginActivity, MainActivity is started so backing out of a lone login screen lands on
        // the main screen.
        super.onBackPressed();

        if (activityStack.size() == 1 && activityStack.get(0) instanceof LoginActivity) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        if (fromUserFragment) {
            // Dispatched with a null payload, and only when the screen was opened with
            // isFromUserFragment set.
            EventBus.getInstance("login_back_press").dispatch(null);
        }
    }

    /**
     * 校验手机号和密码登录
     */
    private boolean setupWindow() {
        boolean result = false;

        if (TextUtils.isEmpty(this.userNameEditText.getText().toString())) {
            ToastUtil.showShort(this, "手机号码不能为空");
            setErrorIcon(userNameEditText, R.mipmap.icon_login_x);
        } else if (this.userNameEditText.getText().length() < 11) {
            ToastUtil.showShort(this, "手机号码不正确");
            setErrorIcon(this.userNameEditText, R.mipmap.icon_login_x);
        } else if (!PhoneValidator.isValidPhone(this.userNameEditText.getText().toString())) {
            ToastUtil.showShort(this, "手机号码不正确");
            setErrorIcon(this.userNameEditText, R.mipmap.icon_login_x);
        } else {
            setErrorIcon(this.userNameEditText, R.mipmap.icon_login_right);
            if (TextUtils.isEmpty(this.passwordEditText.getText().toString())) {
                ToastUtil.showShort(this, "密码不能为空");
                setErrorIcon(this.passwordEditText, R.mipmap.icon_login_x);
            } else if (this.passwordEditText.getText().length() < 6) {
                ToastUtil.showShort(this, "密码长度不正确");
                setErrorIcon(this.passwordEditText, R.mipmap.icon_login_x);
            } else {
                setErrorIcon(this.passwordEditText, R.mipmap.icon_login_right);
                result = true;
            }


        }


        return result;
    }

    /**
     * 校验手机号和验证码登录
     */
    private boolean checkLoginByCode() {
        boolean result = false;

        if (TextUtils.isEmpty(this.phoneEditText.getText())) {
            ToastUtil.showShort(this, "手机号码不能为空");
            setErrorIcon(this.phoneEditText, R.mipmap.icon_login_x);
        } else if (this.phoneEditText.getText().length() < 11) {
            ToastUtil.showShort(this, "手机号码不正确");
            setErrorIcon(this.phoneEditText, R.mipmap.icon_login_x);
        } else if (!PhoneValidator.isValidPhone(this.phoneEditText.getText().toString())) {
            ToastUtil.showShort(this, "手机号码不正确");
            setErrorIcon(this.phoneEditText, R.mipmap.icon_login_x);
        } else {
            setErrorIcon(this.phoneEditText, R.mipmap.icon_login_right);
            if (TextUtils.isEmpty(this.codeEditText.getText().toString())) {
                ToastUtil.showShort(this, "验证码不能为空");
                setErrorIcon(this.codeEditText, R.mipmap.icon_login_x);
            } else {
                setErrorIcon(this.codeEditText, R.mipmap.icon_login_right);
                result = true;
            }
        }
        return result;

    }

    /**
     * Each watcher captures its own EditText, so emptying one field removes only that field's
     * icon.
     */
    private void addTextWatchers(final EditText... editTexts) {
        for (final EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        setErrorIcon(editText, 0);
                    }
                }
            });
        }

    }

    private void setErrorIcon(EditText editText, int res) {
        // Passing 0 means no drawable, and the left, top and bottom drawables are always set to
        // none, replacing any drawables on those sides.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
    }


    /**
     * 获取验证码
     */
    private void sendVerifyCode(String phoneNumber) {
        UserApi userApi = new UserApi(this);
        userApi.showLoadingMessage("获取中");
        userApi.sendSmsCode(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel resultModel) {
                super.onSuccess(resultModel);
                if (resultModel.isResult()) {
                    ToastUtil.showShort(LoginActivity.this, "发送成功！");

                    // The countdown starts only on a successful result; a failure toasts the
                    // server message and leaves the send view clickable.
                    countDownTimer.start();
                } else {
                    ToastUtil.showShort(LoginActivity.this, resultModel.getResultString());
                }
            }
        }, SendSMSCodeTypeEnum.LOGIN, phoneNumber);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The only activity started for a result is ForgetPasswordActivity, which returns
        // RESULT_OK with a data intent carrying both extras.
        if (resultCode == Activity.RESULT_OK) {
            String mobile = data.getStringExtra("mobile");
            String password = data.getStringExtra("password");


            // Fills the password-mode fields without switching tabs, so they appear only once the
            // password tab is selected.
            this.userNameEditText.setText(mobile);
            this.passwordEditText.setText(password);

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any LoadingDialog still open when the screen returns to the foreground.
        LoadingDialog.dismiss();
    }

    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            LoginActivity.this.sendCodeView.setClickable(false);
            LoginActivity.this.sendCodeView.setBackgroundResource(R.drawable.shape_gray_solid_bg);
            // "%ss" appends a seconds unit, e.g. 59400 ms remaining gives 59 and a label ending in
            // "(59s)".
            LoginActivity.this.sendCodeView.setText(String.format("重新发送(%ss)", millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() {
            LoginActivity.this.sendCodeView.setClickable(true);
            LoginActivity.this.sendCodeView.setBackgroundResource(R.drawable.shape_blue_solid_bg);
            LoginActivity.this.sendCodeView.setText("获取验证码");
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is assigned when the activity is constructed, so the null check does not
        // change behaviour in the shown code.
        if (this.countDownTimer != null)
            this.countDownTimer.cancel();
    }

}
