/*
 * Backend stand-in for the app's server: sign-in and account paths (UserApi, AccountApi) over the
 * "users" and "smscodes" tables of users.json. An SMS code is written to the log instead of being
 * sent and kept in "smscodes" (one per mobile and purpose) until it is used or ten minutes old. A
 * login or register answers the user's new token in "resultcode".
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class AccountRoutes {

    private static final Random random = new Random();

    static void register() {
        Backend.route("/Sms/SendSmsCode", AccountRoutes::sendSmsCode);
        Backend.route("/User/Login", AccountRoutes::login);
        Backend.route("/User/SmsLogin", AccountRoutes::smsLogin);
        Backend.route("/User/Register", AccountRoutes::register);
        Backend.route("/User/ThirdPartyLogin", AccountRoutes::thirdPartyLogin);
        Backend.route("/User/ResetPassword", AccountRoutes::resetPassword);
        Backend.route("/User/GetUserInfo", AccountRoutes::userInfo);
        Backend.route("/User/EditUserInfo", AccountRoutes::editUserInfo);
        Backend.route("/Account/BindWeixin", AccountRoutes::bindWeixin);
        Backend.route("/Account/UnbindWeixin", AccountRoutes::unbindWeixin);
        Backend.route("/Account/ChangePassword", AccountRoutes::changePassword);
        Backend.route("/Account/ChangePhone", AccountRoutes::changePhone);
        Backend.route("/Account/CheckPhoneCode", AccountRoutes::checkPhoneCode);
    }

    private static Store store() {
        return Backend.store();
    }

    /**
     * A register or phone-change code needs a mobile nobody uses, a login or password code a
     * registered one; a binding code (WeChat sign-in) either.
     */
    static JSONObject sendSmsCode(Backend.Request r) {
        String mobile = mobile(r);
        String type = r.get("smstype");
        boolean registered = store().userByMobile(mobile) != null;
        switch (type) {
            case "smsreg":
            case "ChangePhone":
                if (registered) throw new Backend.Fail("该手机号已注册");
                break;
            case "smslogin":
            case "smspsw":
                if (!registered) throw new Backend.Fail("该手机号未注册");
                break;
            case "PhoneBind":
                break;
            default:
                throw new Backend.Fail("验证码类型有误");
        }
        store().table("smscodes").removeAll(codes(mobile, type));
        JSONObject sms = new JSONObject();
        sms.put("mobile", mobile);
        sms.put("smstype", type);
        sms.put("code", String.format("%06d", random.nextInt(1000000)));
        sms.put("sendtime", System.currentTimeMillis());
        store().insert("smscodes", sms);
        Backend.log("SMS to " + mobile + " (" + type + "): " + sms.getString("code"));
        return Backend.ok("验证码已发送");
    }

    static JSONObject login(Backend.Request r) {
        JSONObject user = store().userByMobile(r.get("mobile"));
        if (user == null) throw new Backend.Fail("该手机号未注册");
        if (!user.getBooleanValue("isHasPassword") || !user.getString("password").equals(r.get("password"))) {
            throw new Backend.Fail("手机号或密码错误");
        }
        return signedIn(user, "登录成功");
    }

    static JSONObject smsLogin(Backend.Request r) {
        JSONObject user = store().userByMobile(r.get("mobile"));
        if (user == null) throw new Backend.Fail("该手机号未注册");
        useCode(r.get("mobile"), "smslogin", r.get("code"));
        return signedIn(user, "登录成功");
    }

    static JSONObject register(Backend.Request r) {
        String mobile = mobile(r);
        if (store().userByMobile(mobile) != null) throw new Backend.Fail("该手机号已注册");
        String password = password(r.get("password"));
        useCode(mobile, "smsreg", r.get("code"));
        JSONObject user = newUser(mobile);
        user.put("password", password);
        user.put("isHasPassword", true);
        return signedIn(user, "注册成功");
    }

    /** Signs in with WeChat: binds the openid to the mobile's user, registering it when new. */
    static JSONObject thirdPartyLogin(Backend.Request r) {
        String mobile = mobile(r);
        if (r.get("openid").isEmpty()) throw new Backend.Fail("微信授权失败");
        useCode(mobile, "PhoneBind", r.get("code"));
        JSONObject user = store().userByMobile(mobile);
        if (user == null) user = newUser(mobile);
        for (JSONObject other : store().where("users", "_openid", r.get("openid"))) {
            if (other != user) unbind(other);
        }
        bind(user, r.get("openid"));
        return signedIn(user, "绑定成功");
    }

    static JSONObject resetPassword(Backend.Request r) {
        JSONObject user = store().userByMobile(r.get("mobile"));
        if (user == null) throw new Backend.Fail("该手机号未注册");
        String password = password(r.get("password"));
        useCode(r.get("mobile"), "smspsw", r.get("code"));
        user.put("password", password);
        user.put("isHasPassword", true);
        return Backend.ok("密码重置成功");
    }

    /** The profile with the user's counts worked out from the other tables. */
    static JSONObject userInfo(Backend.Request r) {
        JSONObject user = r.requireUser();
        String userId = user.getString("userid");
        JSONObject answer = Backend.ok("");
        for (String key : new String[]{"nick_name", "avatar", "birthday", "sex", "mobile", "wxNickName", "isBindWX", "isHasPassword"}) {
            answer.put(key, user.get(key));
        }
        answer.put("orderCount", String.valueOf(store().where("orders", "_userid", userId).size()));
        answer.put("ticketCount", String.valueOf(HomeRoutes.validCards(user, "tickets").size()));
        answer.put("courseCount", String.valueOf(HomeRoutes.validCards(user, "coursecards").size()));
        answer.put("couponCount", String.valueOf(PayRoutes.coupons(user, 1, "", "", "").size()));
        return answer;
    }

    /** Saves nickname, birthday and sex; a new head image arrives as Base64 and gets a fresh address. */
    static JSONObject editUserInfo(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (r.get("nickname").isEmpty()) throw new Backend.Fail("昵称不能为空");
        user.put("nick_name", r.get("nickname"));
        user.put("birthday", r.get("birthday"));
        user.put("sex", r.get("sex"));
        if (!r.get("headimage").isEmpty()) {
            user.put("_headimage", r.get("headimage"));
            user.put("avatar", "http://img.venue-booking.example/avatar/" + user.getString("userid") + "-" + store().nextId() + ".jpg");
        }
        return Backend.ok("修改成功");
    }

    static JSONObject bindWeixin(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (r.get("openid").isEmpty()) throw new Backend.Fail("微信授权失败");
        for (JSONObject other : store().where("users", "_openid", r.get("openid"))) {
            if (other != user) throw new Backend.Fail("该微信已绑定其他账号");
        }
        bind(user, r.get("openid"));
        return Backend.ok("绑定成功");
    }

    static JSONObject unbindWeixin(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (!user.getBooleanValue("isBindWX")) throw new Backend.Fail("未绑定微信");
        unbind(user);
        return Backend.ok("解绑成功");
    }

    /**
     * With the old password given it must match. Without one the account must have no password
     * yet, or its phone code must have been checked just before (CheckPhoneCode).
     */
    static JSONObject changePassword(Backend.Request r) {
        JSONObject user = r.requireUser();
        String password = password(r.get("newpassword"));
        if (!r.get("oldpassword").isEmpty()) {
            if (!r.get("oldpassword").equals(user.getString("password"))) throw new Backend.Fail("原密码错误");
        } else if (user.getBooleanValue("isHasPassword") && !user.getBooleanValue("_codechecked")) {
            throw new Backend.Fail("请先验证手机号");
        }
        user.remove("_codechecked");
        user.put("password", password);
        user.put("isHasPassword", true);
        return Backend.ok("设置成功");
    }

    static JSONObject changePhone(Backend.Request r) {
        JSONObject user = r.requireUser();
        String mobile = mobile(r);
        if (store().userByMobile(mobile) != null) throw new Backend.Fail("该手机号已注册");
        useCode(mobile, "ChangePhone", r.get("code"));
        user.put("mobile", mobile);
        return Backend.ok("更换成功");
    }

    /** Checks a password code sent to the user's own mobile, which then allows one password change. */
    static JSONObject checkPhoneCode(Backend.Request r) {
        JSONObject user = r.requireUser();
        if (!r.get("mobile").equals(user.getString("mobile"))) throw new Backend.Fail("手机号与账号不符");
        useCode(r.get("mobile"), "smspsw", r.get("code"));
        user.put("_codechecked", true);
        return Backend.ok("验证成功");
    }

    private static String mobile(Backend.Request r) {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Backend.Fail("手机号格式不正确");
        return mobile;
    }

    private static String password(String password) {
        if (password.length() < 6) throw new Backend.Fail("密码不能少于6位");
        return password;
    }

    private static List<JSONObject> codes(String mobile, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject sms : store().where("smscodes", "mobile", mobile)) {
            if (type.equals(sms.getString("smstype"))) list.add(sms);
        }
        return list;
    }

    /** Uses up the code sent to the mobile for that purpose, or refuses the request. */
    private static void useCode(String mobile, String type, String code) {
        List<JSONObject> sent = codes(mobile, type);
        if (sent.isEmpty() || code.isEmpty() || !code.equals(sent.get(0).getString("code"))) throw new Backend.Fail("验证码错误");
        store().table("smscodes").removeAll(sent);
        if (System.currentTimeMillis() - sent.get(0).getLongValue("sendtime") > 10 * 60 * 1000) throw new Backend.Fail("验证码已过期");
    }

    private static JSONObject newUser(String mobile) {
        JSONObject user = new JSONObject();
        user.put("userid", store().nextId());
        user.put("mobile", mobile);
        user.put("password", "");
        user.put("nick_name", "用户" + mobile.substring(mobile.length() - 4));
        user.put("avatar", "");
        user.put("birthday", "");
        user.put("sex", "");
        user.put("wxNickName", "");
        user.put("isBindWX", false);
        user.put("isHasPassword", false);
        return store().insert("users", user);
    }

    private static JSONObject signedIn(JSONObject user, String message) {
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        JSONObject answer = Backend.ok(message);
        answer.put("resultcode", user.getString("token"));
        return answer;
    }

    private static void bind(JSONObject user, String openId) {
        user.put("_openid", openId);
        user.put("isBindWX", true);
        user.put("wxNickName", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
    }

    private static void unbind(JSONObject user) {
        user.remove("_openid");
        user.put("isBindWX", false);
        user.put("wxNickName", "");
    }
}
