/*
 * Describes one booked venue-ticket order in full: order and stadium identity, site type,
 * validity, payment fields, buyer phone, quantity, memo, server time and a list of per-ground
 * price rows held by the nested StadiumPriceItem. Result fields come from ResultModel. Only id
 * carries an explicit JSON name. The other fields have no annotation, so their keys follow the
 * bean properties named by the getters and setters, which start lower-case while the fields start
 * upper-case. No field has a default, so absent strings are null and absent ints are 0.
 */
package com.melralin.main.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.util.List;

/**
 * 本类作用：预定的球员门票详细信息
 */
public class TicketBookedDetailInfoModel extends ResultModel {

    /**
     * The key Id is mapped explicitly onto the lower-case field id.
     */
    @JSONField(name="Id")
    private String id;
    private String StadiumName;
    private String OrderId;
    private String SiteType;
    private String ValidDate;
    private String ContractCreateTime;
    /**
     * An int code with no meanings given here; 0 is what an absent key leaves.
     */
    private int PayType;
    /**
     * Prices are Strings, not numbers, so any sum or comparison needs parsing first, and a null or
     * non-numeric value has to be handled before that.
     */
    private String PayPrice;
    private String DiscountPrice;
    private String PayTime;
    private String Phone;
    private String TicketPrice;
    private String StadiumAddress;
    private int BuyNumber;
    private String Memo;
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<StadiumPriceItem> StadiumPrice;
    private String ServerTime;


    public String getStadiumName() {
        return StadiumName;
    }

    public void setStadiumName(String stadiumName) {
        StadiumName = stadiumName;
    }

    public String getSiteType() {
        return SiteType;
    }

    public void setSiteType(String siteType) {
        SiteType = siteType;
    }

    public String getValidDate() {
        return ValidDate;
    }

    public void setValidDate(String validDate) {
        ValidDate = validDate;
    }

    public String getContractCreateTime() {
        return ContractCreateTime;
    }

    public void setContractCreateTime(String contractCreateTime) {
        ContractCreateTime = contractCreateTime;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getPayPrice() {
        return PayPrice;
    }

    public void setPayPrice(String payPrice) {
        PayPrice = payPrice;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public String getStadiumAddress() {
        return StadiumAddress;
    }

    public void setStadiumAddress(String stadiumAddress) {
        StadiumAddress = stadiumAddress;
    }

    public int getBuyNumber() {
        return BuyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        BuyNumber = buyNumber;
    }

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String memo) {
        Memo = memo;
    }

    public List<StadiumPriceItem> getStadiumPrice() {
        return StadiumPrice;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public void setStadiumPrice(List<StadiumPriceItem> stadiumPrice) {
        StadiumPrice = stadiumPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Static nested, so it can be created without an outer TicketBookedDetailInfoModel instance,
     * which is what lets a JSON parser build list elements by reflection.
     */
    public static class StadiumPriceItem {
        private String GroundName;
        private String time;
        /**
         * Price is text here as well, matching the String prices of the outer class.
         */
        private String price;

        public String getGroundName() {
            return GroundName;
        }

        public void setGroundName(String groundName) {
            GroundName = groundName;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
