/*
 * Holds one entry of the BookingGroundArray grid that VenuesDateLimitModel carries, parsed by
 * fastjson from JSON objects whose keys are PascalCase, such as GroundBookingID or BookingStatus.
 * Each field maps to its key through @JSONField and has a plain getter and setter, with no logic.
 * Implements Serializable so single entries can go through Java serialization.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Every field starts as "", so an entry missing a key yields an empty string instead of null, and
 * no field is checked or converted on the way in.
 */
public class VenuesDateLimitListModel implements Serializable {
    /**
     * 订场Id
     */
    @JSONField(name = "GroundBookingID")
    private String bookId = "";

    @JSONField(name = "CustomID")
    private String customId = "";
    /**
     * 整个场地ID，包含很多分场地
     */
    @JSONField(name = "GroundID")
    private String groundId = "";
    /**
     * 分场地ID，通过缺省名称来判断时间段属于哪个分场地
     */
    @JSONField(name = "DetailGroundID")
    private String detailGroundId = "";
    /**
     * 分场地名称
     */
    @JSONField(name = "DetailGroundName")
    private String groundName = "";

    /**
     * 约球主商品
     */
    @JSONField(name = "MainProductID")
    private String productId = "";
    /**
     * 约球适用周期
     */
    @JSONField(name = "ProductUseCycleID")
    private String productDateId = "";
    /**
     * 价格
     */
    @JSONField(name = "BookingPrice")
    private String price = "";
    /**
     * Start and end times are plain strings as sent, and no ordering between them is checked here.
     */
    @JSONField(name = "BookingStartTime")
    private String startTime = "";
    @JSONField(name = "BookingEndTime")
    private String endTime = "";
    /**
     * The status is a string code that this class does not interpret. Callers that compare it as
     * text will treat "1" and "01" as different values.
     */
    @JSONField(name = "BookingStatus")
    private String bookingStatus = "";


    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getGroundId() {
        return groundId;
    }

    public void setGroundId(String groundId) {
        this.groundId = groundId;
    }

    public String getDetailGroundId() {
        return detailGroundId;
    }

    public void setDetailGroundId(String detailGroundId) {
        this.detailGroundId = detailGroundId;
    }

    public String getGroundName() {
        return groundName;
    }

    public void setGroundName(String groundName) {
        this.groundName = groundName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDateId() {
        return productDateId;
    }

    public void setProductDateId(String productDateId) {
        this.productDateId = productDateId;
    }

    /**
     * Comes from BookingPrice as text, for example "80", and must be parsed before summing the
     * prices of several selected entries.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }
}
