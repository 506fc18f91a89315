/*
 * Runs the account and security screen. It fetches the user's profile, shows the masked phone
 * number, the WeChat binding state and whether a password exists, and sends taps to the password,
 * phone-change or WeChat bind/unbind flows. The fetched UserInfoModel is cached in userInfo, and
 * each click decision reads it. Until a fetch succeeds, userInfo is null, so the password and
 * WeChat rows take the "set password" and "bind" branches. Binding, unbinding and any RESULT_OK
 * return from a started activity each call loadUserInfo again, so the labels follow the server
 * state.
 */
package com.melralin.main.view.my.accountsafe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.share.ShareManager;
import com.melralin.main.widget.DialogHelper;
import com.melralin.main.util.ToastUtil;
import com.melralin.main.R;
import com.melralin.main.api.AccountApi;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.user.UserInfoModel;
import com.melralin.main.util.ShareDialogUtil;
import com.melralin.main.widget.dialog.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 账户与安全
 *
 */
public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener{

    private TextView    weixinText;
    private TextView    mobileText;
    private TextView    bindStatusText;
    private TextView    setPasswordText;
    /**
     * Holds the last profile from a successful fetch. It is null before the first success and is
     * replaced whole on each refresh.
     */
    private UserInfoModel   userInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the first fetch. Later fetches come from bind, unbind and onActivityResult.
        loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_safe_layout;
    }

    @Override
    protected void initViews() {
        weixinText      = (TextView)findViewById(R.id.accountSafeWeixin);
        mobileText      = (TextView)findViewById(R.id.accountSafeMobile);
        bindStatusText  = (TextView)findViewById(R.id.accountSafeIsBindWeiXin);
        setPasswordText = (TextView)findViewById(R.id.accountSafeSetPassword);
        // Only the password label and the two row layouts get this listener, and onClick switches
        // on exactly these three ids.
        setOnClickListeners(AccountSafetyActivity.this, setPasswordText,
                findViewById(R.id.accountSafeMobileLayout), findViewById(R.id.accountSafeWeixinLayout));
    }

    /**
     * Shared refresh path. It shows the API's loading indicator, then passes the model to
     * showUserInfo only when isResult() is true. A failed response leaves both the views and
     * userInfo as they were.
     */
    private void loadUserInfo(){
        UserApi api = new UserApi(this);
        api.showLoading();
        api.getUserInfo(new BaseApi.ResponseCallback<UserInfoModel>(){
            @Override
            public void onResult(UserInfoModel res) {
                super.onResult(res);
                if(res.isResult()){
                    showUserInfo(res);
                }
            }
        });
    }

    private void showUserInfo(UserInfoModel user){
        if(user != null){
            userInfo = user;
            // The number is masked before display, e.g. 13812345678 becomes 138****5678.
            mobileText.setText(maskMobile(user.getMobile()));
            // When WeChat is bound, the row shows the account's WeChat nickname instead of the
            // generic label.
            weixinText.setText(user.isBindWX() ? user.getWxNickName() : "微信");
            bindStatusText.setText(user.isBindWX() ? "解绑" : "绑定");
            // The bound state uses the outlined blue style with accent-coloured text for the
            // unbind action. The unbound state uses the solid blue style with white text for bind.
            bindStatusText.setBackgroundResource(user.isBindWX() ? R.drawable.shape_blue_border_corners_5 : R.drawable.shape_blue_solid_bg);
            // Despite its name, this holds a resolved colour int, which is passed to setTextColor
            // rather than used as a background.
            int bgResource = ContextCompat.getColor(this, R.color.color_accent);
            bindStatusText.setTextColor(user.isBindWX() ? bgResource : Color.WHITE);
            setPasswordText.setText(user.isHasPassword() ? "修改密码" : "设置密码");
        }
    }

    /**
     * @Desc 屏蔽手机的部分号码，保留其他的
     */
    private String maskMobile(String mobile) {
        // Replaces the characters at indexes 3 to 6 with '*' and copies the rest. Input of seven
        // or more characters is masked, e.g. 1234567 gives 123****. Null, empty or six-or-fewer
        // characters return an empty string, so the row shows nothing.
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 6) {
            for (int j = 0; j < mobile.length(); j++) {
                char chatAt = mobile.charAt(j);
                if (j >= 3 && j <= 6) {
                    str.append('*');
                } else {
                    str.append(chatAt);
                }
            }
        }
        return str.toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // 设置密码
            case R.id.accountSafeSetPassword:
                // Users who already have a password go to the change flow, which verifies an SMS
                // code first. Everyone else, including taps before the profile has loaded, goes
                // straight to SetPasswordActivity.
                if(userInfo != null && userInfo.isHasPassword()){
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                }else{
                    startActivity(new Intent(this, SetPasswordActivity.class));
                }
                break;
            case R.id.accountSafeMobileLayout: // 修改手机号
                // Started for a result so that onActivityResult can refresh the profile. The
                // request code 1024 is not checked there.
                startActivityForResult(new Intent(this, ChangeMobileActivity.class), 1024);
                break;
            case R.id.accountSafeWeixinLayout: // 绑定微信或解除绑定
                // Both branches ask for confirmation first. Only onConfirm acts, and cancelling
                // does nothing.
                if(userInfo != null && userInfo.isBindWX()){
                    DialogHelper.getInstance().showDialog(AccountSafetyActivity.this, "确定解绑微信？", "确定", "取消", true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            unbindWeixin();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }else {
                    DialogHelper.getInstance().showDialog(AccountSafetyActivity.this, "确定绑定微信？", "确定", "取消", true, new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            startWeixinAuth();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
        }
    }

    // 微信第三方的授权登录
    private void startWeixinAuth() {
        ShareDialogUtil share = ShareDialogUtil.getInstance(this);
        // Authorisation is attempted only when the WeChat app is installed; otherwise the tap ends
        // here with no message.
        if(share.isWeChatInstalled()) {
            ShareManager shareManager = ShareManager.init(this);
            // The listener shows a loading dialog on start and dismisses it on each outcome. Only
            // onComplete goes on to the server bind.
            shareManager.loginWeixin(new SocializeListeners.UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    LoadingDialog.show(AccountSafetyActivity.this, "授权中", true);
                }

                @Override
                public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
                    LoadingDialog.dismiss();
                    // The openid and access_token from the auth bundle are passed unchanged to
                    // bindWeixin.
                    String openid = bundle.getString("openid");
                    String access_token = bundle.getString("access_token");
                    bindWeixin(openid, access_token);
                }

                @Override
                public void onError(SocializeException e, SHARE_MEDIA platform) {
                    LoadingDialog.dismiss();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    LoadingDialog.dismiss();
                }
            });
        }
    }

    // 解绑微信
    private void unbindWeixin(){
        AccountApi api = new AccountApi(this);
        api.showLoadingMessage("解绑中");
        api.clearWeixinBinding(new BaseApi.ResponseCallback<ResultModel>(){
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                // The toast shows the server's result string and falls back to the success text
                // only when that string is empty, whatever isResult() reports.
                ToastUtil.showShort(AccountSafetyActivity.this, TextUtils.isEmpty(res.getResultString()) ? "解绑成功！" : res.getResultString());
                // Only a successful unbind refreshes the profile, which switches the row back to
                // the bind state.
                if(res.isResult()){
                    loadUserInfo();
                }
            }
        });
    }

    // 绑定微信
    private void bindWeixin(String openId, String accessToken){
        AccountApi api = new AccountApi(this);
        api.showLoadingMessage("绑定中");
        api.bindWeixin(new BaseApi.ResponseCallback<ResultModel>(){
            @Override
            protected void onResult(ResultModel res) {
                super.onResult(res);
                ToastUtil.showShort(AccountSafetyActivity.this, TextUtils.isEmpty(res.getResultString()) ? "绑定成功！" : res.getResultString());
                // Refreshing after a successful bind updates the row to the nickname and the
                // unbind style.
                if(res.isResult()){
                    loadUserInfo();
                }
            }
        }, openId, accessToken);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that finishes with RESULT_OK triggers a reload, whatever the
        // requestCode.
        if(resultCode == Activity.RESULT_OK){
            loadUserInfo();
        }
    }

}
