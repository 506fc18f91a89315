/*
 * Holds the data of one venue entry as parsed from JSON by fastjson, with a plain getter and
 * setter per field and no other logic. Most fields bind to JSON keys that equal their own names.
 * The fields smallpicaddress, userPoint and canBook take differently named keys through
 * @JSONField, so renaming one of those keys on the wire means editing the annotation, not the
 * field. Implements Serializable, so whole entries can go through Java serialization.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Fields initialized to "" stay "" when the JSON omits their key. stadiumdistance,
 * stadiumsportitem, stadiumnoticelist, userPoint and stadiumaddress have no initializer and stay
 * null, so callers must null-check them.
 */
public class AllVenuesInfoModel implements Serializable {
    /**
     * 场馆id
     */
    private String stadiumid = "";
    /**
     * 场馆名称
     */
    private String stadiumname = "";
    /**
     * 场馆缩略图片
     */
    @JSONField(name = "stadiumimageaddress")
    private String smallpicaddress = "";
    /**
     * 场馆评分
     */
    private String stadiumgrade = "";
    /**
     * 相对距离
     */
    private String stadiumdistance;
    /**
     * 项目名称
     */
    private String stadiumsportitem;

    public List<StadiumNoticeModel> getStadiumnoticelist() {
        return stadiumnoticelist;
    }

    public void setStadiumnoticelist(List<StadiumNoticeModel> stadiumnoticelist) {
        this.stadiumnoticelist = stadiumnoticelist;
    }

    /**
     * Stays null, not an empty list, when the entry has no stadiumnoticelist key.
     */
    private List<StadiumNoticeModel> stadiumnoticelist;
    /**
     * Filled from the JSON key stadiummapaddress, not from a key named userPoint.
     */
    @JSONField(name = "stadiummapaddress")
    private String userPoint;

    /**
     * Filled from the JSON key stadiumproduct as an int. An absent key leaves 0, which cannot be
     * told apart from a server-sent 0.
     */
    @JSONField(name = "stadiumproduct")
    private int canBook;
    private String stadiumaddress;

    public String getStadiumid() {
        return stadiumid;
    }

    public void setStadiumid(String stadiumid) {
        this.stadiumid = stadiumid;
    }

    public String getStadiumname() {
        return stadiumname;
    }

    public void setStadiumname(String stadiumname) {
        this.stadiumname = stadiumname;
    }

    public String getSmallpicaddress() {
        return smallpicaddress;
    }

    public void setSmallpicaddress(String smallpicaddress) {
        this.smallpicaddress = smallpicaddress;
    }

    public String getStadiumgrade() {
        return stadiumgrade;
    }

    public void setStadiumgrade(String stadiumgrade) {
        this.stadiumgrade = stadiumgrade;
    }

    public String getStadiumdistance() {
        return stadiumdistance;
    }

    public void setStadiumdistance(String stadiumdistance) {
        this.stadiumdistance = stadiumdistance;
    }

    public String getStadiumsportitem() {
        return stadiumsportitem;
    }

    public void setStadiumsportitem(String stadiumsportitem) {
        this.stadiumsportitem = stadiumsportitem;
    }

    public String getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(String userPoint) {
        this.userPoint = userPoint;
    }

    public int getCanBook() {
        return canBook;
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }

    public String getStadiumaddress() {
        return stadiumaddress;
    }

    public void setStadiumaddress(String stadiumaddress) {
        this.stadiumaddress = stadiumaddress;
    }
}
