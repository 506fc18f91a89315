/*
 * Keeps the auth token in the first SettingModel row through LitePal and the last login mobile in
 * a private SharedPreferences file.
 */
package com.melralin.main.util;

import android.content.Context;

import com.melralin.main.model.user.SettingModel;

import org.litepal.crud.DataSupport;

public class LoginStore {

    /**
     * 获取Token
     */
    public static String getToken2() {
        // Returns "" when no settings row exists; the row is queried twice.
        return DataSupport.findFirst(SettingModel.class) == null ? "" : DataSupport.findFirst(SettingModel.class).getToken();
    }

    public static void clearToken() {
        SettingModel settingModel = new SettingModel();
        // setToDefault marks the token field, so updateAll writes its default value into every
        // SettingModel row.
        settingModel.setToDefault("token");
        settingModel.updateAll();
    }

    public static void setToken(String token) {
        SettingModel settingModel = DataSupport.findFirst(SettingModel.class);
        // The first token creates the row; later tokens update all rows only when the value has
        // changed.
        if (null == settingModel) {
            settingModel = new SettingModel();
            settingModel.setToken(token);
            settingModel.save();
        } else {
            if (!token.equals(settingModel.getToken())) {
                settingModel.setToken(token);
                settingModel.updateAll();
            }
        }
    }

    /**
     * 保存登录的手机号
     */
    public static void saveMobile(Context context, String mobile) {
        // apply updates memory at once and disk later; getMobile returns "" until a mobile is
        // saved.
        context.getSharedPreferences("mobile_login", Context.MODE_PRIVATE).edit().putString("mobile", mobile).apply();
    }

    public static String getMobile(Context context) {
        return context.getSharedPreferences("mobile_login", Context.MODE_PRIVATE).getString("mobile", "");
    }
}
