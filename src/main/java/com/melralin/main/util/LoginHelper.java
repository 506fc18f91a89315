/*
 * Coordinates login, registration and WeChat binding. login opens LoginActivity when no token is
 * stored and otherwise reports success at once. The other entry points call UserApi and, on
 * success, store the token and mobile through LoginStore and run finishAfterAuth. That step either
 * restarts through SplashActivity or calls the stored result listener, and then finishes the
 * screens of the flow that just completed. State lives in one lazily created instance plus static
 * fields, so each getInstance call replaces the host and resets fromUserFragment.
 */
package com.melralin.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.melralin.main.util.ToastUtil;
import com.melralin.main.SplashActivity;
import com.melralin.main.api.BaseApi;
import com.melralin.main.api.UserApi;
import com.melralin.main.base.BaseActivity;
import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.LoginTypeEnum;
import com.melralin.main.model.ResultModel;
import com.melralin.main.view.login.BindingMobilePhoneActivity;
import com.melralin.main.view.login.LoginActivity;
import com.melralin.main.view.register.RegisterActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.share.ShareManager;

public class LoginHelper {
    private static LoginHelper instance;
    /**
     * Set only by login and called by finishAfterAuth when no splash redirect is pending, so a
     * login call on this instance must come first.
     */
    private OnLoginResultListener callback;
    private boolean jumpToSplash = false;  //登录成功是否重新走App启动初始化流程
    /**
     * Static and replaced on every getInstance, so API callbacks use whichever host was passed
     * last, not the one that was current when the request started.
     */
    private static ContextProvider host;

    private static boolean fromUserFragment = false; //是否从“我的”进入登录

    public interface OnLoginResultListener {
        void onResult(boolean redirectToSplash);
    }

    public static LoginHelper getInstance(ContextProvider host) {
        LoginHelper.host = host;
        // Because the flag is reset here, setFromUserFragment must be chained after getInstance
        // for the flag to reach LoginActivity.
        fromUserFragment = false;
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    private LoginHelper() {
    }

    public LoginHelper setJumpToSplash(boolean jumpToSplash) {
        this.jumpToSplash = jumpToSplash;
        return this;
    }

    public LoginHelper setFromUserFragment(boolean fromUserFragment) {
        LoginHelper.fromUserFragment = fromUserFragment;
        return this;
    }

    public LoginHelper login(OnLoginResultListener callback) {
        this.callback = callback;
        // An empty token means the user is not logged in; the listener is not called here and is
        // kept for finishAfterAuth.
        if (TextUtils.isEmpty(LoginStore.getToken2())) {
            Context context = host.getContext();
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isFromUserFragment", fromUserFragment);
            context.startActivity(intent);
        } else {
            // The splash flag works once: it is read and cleared before the listener runs, so the
            // next login is not redirected unless the flag is set again.
            boolean redirect = jumpToSplash;
            jumpToSplash = false;
            this.callback.onResult(redirect);
        }
        return this;
    }

    /**
     * 登录
     * result代表是否登录成功
     * resultCode为登录成功后返回的token
     */
    public LoginHelper loginByPassword(final String mobile, String password) {
        UserApi userApi = new UserApi(host);
        userApi.showLoadingMessage("登录中");
        userApi.login(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel response) {
                super.onSuccess(response);
                if (response.isResult()) {
                    ToastUtil.showShort(host.getContext(), "登录成功！");
                    LoginStore.setToken(response.getResultCode());
                    LoginStore.saveMobile(host.getContext(), mobile);
                    // Type 1 finishes the host itself, which must be an Activity for the cast to
                    // succeed.
                    finishAfterAuth(1);
                } else {
                    ToastUtil.showShort(host.getContext(), response.getResultString());
                }
            }
        }, mobile, password);
        return this;
    }

    /**
     * 验证码登录
     */
    public LoginHelper loginByCode(final String mobile, String verify) {
        UserApi userApi = new UserApi(host);
        userApi.showLoadingMessage("登录中");
        userApi.smsLogin(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            protected void onSuccess(ResultModel response) {
                super.onSuccess(response);
                if (response.isResult()) {
                    ToastUtil.showShort(host.getContext(), "登录成功！");
                    LoginStore.setToken(response.getResultCode());
                    LoginStore.saveMobile(host.getContext(), mobile);
                    finishAfterAuth(1);
                } else {
                    ToastUtil.showShort(host.getContext(), response.getResultString());
                }
            }
        }, mobile, verify);
        return this;
    }

    /**
     * 注册
     */
    public LoginHelper register(final String mobile, String verify, String pwd) {
        UserApi userApi = new UserApi(host);
        userApi.showLoadingMessage("注册中");
        userApi.register(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel response) {
                super.onSuccess(response);
                if (response.isResult()) {
                    ToastUtil.showShort(host.getContext(), "注册成功");
                    LoginStore.saveMobile(host.getContext(), mobile);
                    LoginStore.setToken(response.getResultCode());
                    // Type 3 finishes every RegisterActivity and LoginActivity on the activity
                    // stack.
                    finishAfterAuth(3);
                } else {
                    ToastUtil.showShort(host.getContext(), response.getResultString());
                }
            }
        }, mobile, verify, pwd);
        return this;
    }

    /**
     * 第三方登陆，微信
     */
    public LoginHelper bindWeixin(String openId, String accessToken, final String mobile, String verify) {
        UserApi userApi = new UserApi(host);
        userApi.showLoadingMessage("绑定中");
        userApi.thirdPartyLogin(new BaseApi.ResponseCallback<ResultModel>() {
            @Override
            public void onSuccess(ResultModel response) {
                super.onSuccess(response);
                // Unlike the other flows, the server message is shown on both success and failure.
                ToastUtil.showShort(host.getContext(), response.getResultString());
                if (response.isResult()) {
                    LoginStore.setToken(response.getResultCode());
                    LoginStore.saveMobile(host.getContext(), mobile);
                    finishAfterAuth(2);
                }
            }
        }, openId, accessToken, LoginTypeEnum.WEIXIN, mobile, verify);
        return this;
    }

    //登陆成功后的流程：1 手机号登录，2 微信绑定，3 注册
    private void finishAfterAuth(int loginType) {
        // With the flag set, SplashActivity is started and the listener is skipped; otherwise the
        // listener receives false.
        boolean redirect = jumpToSplash;
        jumpToSplash = false;
        if (redirect) {
            host.getContext().startActivity(new Intent(host.getContext(), SplashActivity.class));
        } else {
            this.callback.onResult(redirect);
        }

        switch (loginType) {
            case 1:
                ((Activity) host).finish();  //手机号登录：关闭登陆页面
                break;

            case 2:
                //微信登陆：关闭绑定页面和登陆页面
                for (Activity activity : BaseActivity.activityStack) {
                    // Null entries on the activity stack are skipped.
                    if (null != activity && (activity instanceof BindingMobilePhoneActivity || activity instanceof LoginActivity)) {
                        activity.finish();
                    }
                }
                break;

            case 3:
                //注册成功：关闭注册页面和登陆页面
                for (Activity activity : BaseActivity.activityStack) {
                    if (null != activity && (activity instanceof RegisterActivity || activity instanceof LoginActivity)) {
                        activity.finish();
                    }
                }
                break;
        }
    }

    /**
     * 清掉token、清除微信授权并重新进入登录界面
     */
    public void logout() {
        LoginStore.clearToken();
        // The host's context must be an Activity for this cast; the WeChat authorization is
        // removed without a listener.
        ShareManager.init((Activity) host.getContext()).deleteOauth(SHARE_MEDIA.WEIXIN,null);

        Intent intent = new Intent(host.getContext(), LoginActivity.class);
        intent.putExtra("isGoIndex", true);
        // The saved mobile is not cleared by logout and goes to the login screen under
        // "loginMobile".
        intent.putExtra("loginMobile", LoginStore.getMobile(host.getContext()));
        host.getContext().startActivity(intent);
        // Finishes every non-null activity on the stack after the login screen has been started.
        for (AppCompatActivity activity : BaseActivity.activityStack) {
            if (activity != null)
                activity.finish();
        }
    }


}
