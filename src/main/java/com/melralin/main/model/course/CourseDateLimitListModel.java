/*
 * Holds one dated class entry as plain string fields. JSON conversion fills them through the
 * setters, and callers read them back through the getters. CourseDateLimitModel collects these
 * entries under its trainclasslist key. Every field starts as an empty string, so a missing key
 * reads as "" rather than null unless a setter is given null.
 */
package com.melralin.main.model.course;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String fields, so an instance can be written whole
 * through Java object streams.
 */
public class CourseDateLimitListModel implements Serializable {
    /**
     * No field has a JSONField name, so the JSON keys must match the property names taken from the
     * setters, which are these lower-case names such as salegoodsid.
     */
    private String salegoodsid = "";
    private String goodstimeid = "";
    private String salegoodsname = "";
    private String goodsshortname = "";
    private String goodssaleprice = "";
    /**
     * The three counts are kept as text, and nothing here checks that restcount equals totalcount
     * minus saledcount. A caller that parses them must handle the empty default, because
     * Integer.parseInt("") throws NumberFormatException.
     */
    private String totalcount = "";
    private String saledcount = "";
    private String restcount = "";
    /**
     * Start and end dates and times of day are four separate strings with no format enforced, so
     * compare or combine them only after parsing.
     */
    private String usestartdate = "";
    private String useenddate = "";
    private String usestarttime = "";
    private String useendtime = "";
    private String coachname = "";
    private String classcoachid = "";
    private String groundid = "";

    public void setSalegoodsid(String salegoodsid) {
        this.salegoodsid = salegoodsid;
    }

    public void setGoodstimeid(String goodstimeid) {
        this.goodstimeid = goodstimeid;
    }

    public void setSalegoodsname(String salegoodsname) {
        this.salegoodsname = salegoodsname;
    }

    public void setGoodsshortname(String goodsshortname) {
        this.goodsshortname = goodsshortname;
    }

    public void setGoodssaleprice(String goodssaleprice) {
        this.goodssaleprice = goodssaleprice;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public void setSaledcount(String saledcount) {
        this.saledcount = saledcount;
    }

    public void setRestcount(String restcount) {
        this.restcount = restcount;
    }

    public void setUsestartdate(String usestartdate) {
        this.usestartdate = usestartdate;
    }

    public void setUseenddate(String useenddate) {
        this.useenddate = useenddate;
    }

    public void setUsestarttime(String usestarttime) {
        this.usestarttime = usestarttime;
    }

    public void setUseendtime(String useendtime) {
        this.useendtime = useendtime;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public void setClasscoachid(String classcoachid) {
        this.classcoachid = classcoachid;
    }

    public void setGroundid(String groundid) {
        this.groundid = groundid;
    }

    public String getSalegoodsid() {
        return salegoodsid;
    }

    public String getGoodstimeid() {
        return goodstimeid;
    }

    public String getSalegoodsname() {
        return salegoodsname;
    }

    public String getGoodsshortname() {
        return goodsshortname;
    }

    public String getGoodssaleprice() {
        return goodssaleprice;
    }

    public String getTotalcount() {
        return totalcount;
    }

    public String getSaledcount() {
        return saledcount;
    }

    public String getRestcount() {
        return restcount;
    }

    public String getUsestartdate() {
        return usestartdate;
    }

    public String getUseenddate() {
        return useenddate;
    }

    public String getUsestarttime() {
        return usestarttime;
    }

    public String getUseendtime() {
        return useendtime;
    }

    public String getCoachname() {
        return coachname;
    }

    public String getClasscoachid() {
        return classcoachid;
    }

    public String getGroundid() {
        return groundid;
    }

}
