/*
 * Each method sends one account request through BaseApi. It builds a p from host, passes the value
 * of LoginStore.getToken2() to 驶 under "token" along with its arguments under lower-case keys, and
 * the callback receives a ResultModel. Binding, unbinding, password and phone changes go out with
 * put, while checking a verification code uses post.
 */
package com.melralin.main.api;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.ResultModel;
import com.melralin.main.util.LoginStore;

/**
 * Description : AccountApi
 * 账户安全：微信绑定、密码、手机号
 */
public class AccountApi extends BaseApi {

    public AccountApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 绑定微信
     *
     * @param responseCallback
     * @param openId
     * @param accessToken
     */
    public void bindWeixin(ResponseCallback<ResultModel> responseCallback, String openId, String accessToken) {
        p params = new p(host);
        // The token is read at call time, so each request carries whatever LoginStore returns at
        // that moment.
        params.驶("token", LoginStore.getToken2());
        params.驶("openid", openId);
        params.驶("accesstoken", accessToken);

        // put joins the base address and this path, and links the callback to this BaseApi before
        // sending.
        put(responseCallback, "/Account/BindWeixin", params);
    }

    /**
     * 解绑微信
     *
     * @param responseCallback
     */
    public void clearWeixinBinding(ResponseCallback<ResultModel> responseCallback) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());

        // Only the token is sent; no openid or other key goes with the unbind.
        put(responseCallback, "/Account/UnbindWeixin", params);
    }

    /**
     * 修改、设置密码。旧密码为空时，需先校验过手机验证码，或账户还没有密码
     *
     * @param responseCallback
     * @param oldPassword
     * @param newPassword
     */
    public void changePassword(ResponseCallback<ResultModel> responseCallback, String oldPassword, String newPassword) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("oldpassword", oldPassword);
        params.驶("newpassword", newPassword);

        put(responseCallback, "/Account/ChangePassword", params);
    }

    /**
     * 更换手机号
     *
     * @param responseCallback
     * @param mobile           新手机号
     * @param code
     */
    public void changePhone(ResponseCallback<ResultModel> responseCallback, String mobile, String code) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("mobile", mobile);
        params.驶("code", code);

        put(responseCallback, "/Account/ChangePhone", params);
    }

    /**
     * 校验手机验证码
     *
     * @param responseCallback
     * @param mobile
     * @param code
     */
    public void checkPhoneVerifyCode(ResponseCallback<ResultModel> responseCallback, String mobile, String code) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());
        params.驶("mobile", mobile);
        params.驶("code", code);

        // Unlike the other methods in this class, this one goes out with post.
        post(responseCallback, "/Account/CheckPhoneCode", params);
    }
}
