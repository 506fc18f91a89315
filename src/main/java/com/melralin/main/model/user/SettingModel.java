/*
 * Keeps per-user settings (login token, located city and coordinates, chosen city and a
 * version-update flag) as a LitePal row. Extending DataSupport lets the object be saved to and
 * loaded from the app's SQLite database. Every field starts as an empty string.
 */
package com.melralin.main.model.user;

import org.litepal.crud.DataSupport;

/**
 * 本类作用：用户在设置的一些信息
 */
public class SettingModel extends DataSupport{
    private String token = ""; //登陆成功后token
    private String locationCity = ""; //用户当前位置所在城市
    private String locationUserPoint = ""; //用户当前位置坐标（经度，纬度）
    private String selectCity = ""; //用户选择的城市
    /**
     * Kept as text, not a boolean, so readers compare strings to decide whether updates are
     * ignored.
     */
    private String isIgnoreVersionUpdate = "";//1表示忽略版本更新

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationUserPoint() {
        return locationUserPoint;
    }

    public void setLocationUserPoint(String locationUserPoint) {
        this.locationUserPoint = locationUserPoint;
    }

    public String getSelectCity() {
        return selectCity;
    }

    public void setSelectCity(String selectCity) {
        this.selectCity = selectCity;
    }

    public String getIsIgnoreVersionUpdate() {
        return isIgnoreVersionUpdate;
    }

    public void setIsIgnoreVersionUpdate(String isIgnoreVersionUpdate) {
        this.isIgnoreVersionUpdate = isIgnoreVersionUpdate;
    }
}
