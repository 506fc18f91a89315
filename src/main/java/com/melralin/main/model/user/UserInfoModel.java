/*
 * Stores the user's profile fields and page counts exactly as set, on top of whatever ResultModel
 * carries, with no conversion or checks. The strings start as null and the two flags as false
 * until their setters run.
 */
package com.melralin.main.model.user;

import com.melralin.main.model.ResultModel;

/**
 * The signed-in user's profile and the counts shown on the user page.
 */
public class UserInfoModel extends ResultModel {
    private String nick_name;
    private String avatar;
    private String birthday;
    private String sex;
    private String mobile;
    private String wxNickName;
    /**
     * The four counts are strings, not numbers, so a caller doing arithmetic or comparisons must
     * parse them first and handle null or non-numeric text.
     */
    private String orderCount;
    private String ticketCount;
    private String courseCount;
    private String couponCount;
    /**
     * Primitive flags default to false, so a model whose setters never ran reads as not bound and
     * as having no password.
     */
    private boolean bindWX;
    private boolean hasPassword;

    /**
     * The accessor names keep the field's underscore, giving getNick_name and setNick_name.
     */
    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(String courseCount) {
        this.courseCount = courseCount;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }

    public boolean isBindWX() {
        return bindWX;
    }

    public void setBindWX(boolean bindWX) {
        this.bindWX = bindWX;
    }

    /**
     * The is prefix is put before the field name as it stands, so the boolean getters are isBindWX
     * and isHasPassword.
     */
    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
