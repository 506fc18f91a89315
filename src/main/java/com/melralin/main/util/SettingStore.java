/*
 * Persists app settings in a SettingModel table through LitePal, and keeps the last login mobile
 * number in SharedPreferences. Getters read the first row. Writers create a row when none exists
 * and otherwise update every row, so the table is used as if it held a single settings record.
 */
package com.melralin.main.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melralin.main.model.user.SettingModel;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SettingStore {

    public static String getToken2() {
        // Queries twice and returns an empty string when no row exists.
        return DataSupport.findFirst(SettingModel.class) == null ? "" : DataSupport.findFirst(SettingModel.class).getToken();
    }

    public static SettingModel getSetting() {
        return DataSupport.findFirst(SettingModel.class);
    }

    /**
     * setToDefault followed by updateAll resets the token column in every row without loading one
     * first.
     */
    public static void clearToken() {
        SettingModel settingModel = new SettingModel();
        settingModel.setToDefault("token");
        settingModel.updateAll();
    }

    /**
     * Needs an existing row, because getSetting returns null on an empty table.
     */
    public static void resetIgnoreVersion() {
        SettingModel settingModel = getSetting();
        settingModel.setToDefault("isIgnoreVersionUpdate");
        settingModel.updateAll();
    }

    public static String getUserPointByCity(String city) {
        // Returns the point from the first row whose locationCity matches, or an empty string when
        // none does.
        List list = DataSupport.where("locationCity = ?", city).find(SettingModel.class);
        return list.isEmpty() ? "" : ((SettingModel) list.get(0)).getLocationUserPoint();
    }

    public static void saveSelectCity(String city) {
        SettingModel settingModel = DataSupport.findFirst(SettingModel.class);
        if (settingModel == null) {
            settingModel = new SettingModel();
            settingModel.setSelectCity(city);
            settingModel.save();
        } else {
            settingModel.setSelectCity(city);
            settingModel.updateAll();
        }
    }

    /**
     * Creates the row on first use. Otherwise it skips the write when the token is unchanged, and
     * a null token throws at equals.
     */
    public static void saveToken(String token) {
        SettingModel settingModel = DataSupport.findFirst(SettingModel.class);
        if (settingModel == null) {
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


    public static void saveMobile(Context context, String mobile) {
        // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("mobile_login", 0);
        if (TextUtils.isEmpty(sharedPreferences.getString("mobile", "")))
            sharedPreferences.edit().putString("mobile", "").apply();
        sharedPreferences.edit().putString("mobile", mobile).apply();
    }

    public static String getMobile(Context context) {
        return context.getSharedPreferences("mobile_login", 0).getString("mobile", "");
    }
}
