/*
 * Wraps sign-in, sign-up, SMS code and profile requests, each building a p from host and handing
 * it with a path to post or put. login, smsLogin, register, thirdPartyLogin, sendSmsCode and
 * resetPassword send no token. Only getUserInfo and editUserInfo add the token from
 * LoginStore.getToken2(). register, resetPassword and editUserInfo go through put, and the rest
 * use post.
 */
package com.melralin.main.api;

import android.util.Base64;

import cn.finalteam.okhttpfinal.p;

import com.melralin.main.fragment.ContextProvider;
import com.melralin.main.model.LoginTypeEnum;
import com.melralin.main.model.ResultModel;
import com.melralin.main.model.SendSMSCodeTypeEnum;
import com.melralin.main.model.user.UserInfoModel;
import com.melralin.main.util.LoginStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Description : UserApi
 * 登录、注册、验证码和用户资料。登录成功时 token 在 resultcode 里返回。
 */
public class UserApi extends BaseApi {

    public UserApi(ContextProvider contextProvider) {
        super(contextProvider);
    }

    /**
     * 密码登录
     *
     * @param responseCallback
     * @param mobile
     * @param password
     */
    public void login(ResponseCallback<ResultModel> responseCallback, String mobile, String password) {
        p params = new p(host);
        params.驶("mobile", mobile);
        // The password is added as given; nothing in this method hashes or encodes it.
        params.驶("password", password);

        post(responseCallback, "/User/Login", params);
    }

    /**
     * 验证码登录
     *
     * @param responseCallback
     * @param mobile
     * @param code
     */
    public void smsLogin(ResponseCallback<ResultModel> responseCallback, String mobile, String code) {
        p params = new p(host);
        params.驶("mobile", mobile);
        // smsLogin sends the same mobile key as login but replaces password with the SMS code.
        params.驶("code", code);

        post(responseCallback, "/User/SmsLogin", params);
    }

    /**
     * 注册
     *
     * @param responseCallback
     * @param mobile
     * @param code
     * @param password
     */
    public void register(ResponseCallback<ResultModel> responseCallback, String mobile, String code, String password) {
        p params = new p(host);
        params.驶("mobile", mobile);
        params.驶("code", code);
        params.驶("password", password);

        // register and resetPassword send the same three keys and differ only in path.
        put(responseCallback, "/User/Register", params);
    }

    /**
     * 第三方登录并绑定手机号
     *
     * @param responseCallback
     * @param openId
     * @param accessToken
     * @param loginType
     * @param mobile
     * @param code
     */
    public void thirdPartyLogin(ResponseCallback<ResultModel> responseCallback, String openId, String accessToken,
                                LoginTypeEnum loginType, String mobile, String code) {
        p params = new p(host);
        params.驶("openid", openId);
        params.驶("accesstoken", accessToken);
        // name() sends the constant's Java name, so with LoginTypeEnum's only constant the value
        // is "WEIXIN", and renaming that constant changes what the server receives.
        params.驶("logintype", loginType.name());
        params.驶("mobile", mobile);
        params.驶("code", code);

        post(responseCallback, "/User/ThirdPartyLogin", params);
    }

    /**
     * 发送短信验证码
     *
     * @param responseCallback
     * @param type             验证码用途
     * @param mobile
     */
    public void sendSmsCode(ResponseCallback<ResultModel> responseCallback, SendSMSCodeTypeEnum type, String mobile) {
        p params = new p(host);
        params.驶("mobile", mobile);
        // smstype takes the enum's getValue(), not its name(), so the server-side value lives in
        // SendSMSCodeTypeEnum.
        params.驶("smstype", type.getValue());

        post(responseCallback, "/Sms/SendSmsCode", params);
    }

    /**
     * 找回密码
     *
     * @param responseCallback
     * @param mobile
     * @param code
     * @param password
     */
    public void resetPassword(ResponseCallback<ResultModel> responseCallback, String mobile, String code, String password) {
        p params = new p(host);
        params.驶("mobile", mobile);
        params.驶("code", code);
        params.驶("password", password);

        put(responseCallback, "/User/ResetPassword", params);
    }

    /**
     * 获取用户信息
     *
     * @param responseCallback
     */
    public void getUserInfo(ResponseCallback<UserInfoModel> responseCallback) {
        p params = new p(host);
        params.驶("token", LoginStore.getToken2());

        post(responseCallback, "/User/GetUserInfo", params);
    }

    /**
     * 修改用户资料
     *
     * @param responseCallback
     * @param avatar           新头像，不换时为 null
     * @param nickName
     * @param birthday
     * @param sex
     */
    public void editUserInfo(ResponseCallback<ResultModel> responseCallback, File avatar, String nickName,
                             String birthday, String sex) {
        p params = new p(host);
        // The profile text fields are added even when null or empty, so every edit sends all
        // three.
        params.驶("token", LoginStore.getToken2());
        params.驶("nickname", nickName);
        params.驶("birthday", birthday);
        params.驶("sex", sex);
        // 头像以 Base64 文本上传
        if (avatar != null) {
            // The whole avatar file is read into memory and encoded in one string. NO_WRAP keeps
            // that string free of line breaks, so it travels as a single unbroken parameter value.
            try {
                params.驶("headimage", Base64.encodeToString(Files.readAllBytes(avatar.toPath()), Base64.NO_WRAP));
            } catch (IOException e) {
                // If reading the file fails, the stack trace is printed and headimage is left out,
                // but the request below still goes out with the text fields.
                e.printStackTrace();
            }
        }

        put(responseCallback, "/User/EditUserInfo", params);
    }
}
