/*
 * Models a venue ticket response: ResultModel's common fields, the venue's name and address, a
 * product description, a sport item key and a list of tickets parsed into the inner TicketInfo
 * class. fastjson fills it from JSON, using @JSONField to map lowercase keys such as stadiumname
 * or goodsticketlist onto camel-case fields. TicketInfo holds per-ticket ids, names, prices,
 * counts and use dates and times, all as strings. Any arithmetic or date comparison therefore
 * needs the caller to parse them first.
 */
package com.melralin.main.model.venues;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.ResultModel;

import java.io.Serializable;
import java.util.List;

/**
 * The text fields start as "", so a response lacking their key yields an empty string rather than
 * null. ticketInfos and sportitemkey have no initializer and stay null in that case.
 */
public class NoTimeLimitVenuesModel extends ResultModel {
    /**
     * 场馆名称
     */
    @JSONField(name = "stadiumname")
    private String venuesName = "";

    /**
     * 场馆地址
     */
    @JSONField(name = "stadiumaddress")
    private String venuesAddress = "";

    public String getVenuesName() {
        return venuesName;
    }

    public void setVenuesName(String venuesName) {
        this.venuesName = venuesName;
    }

    public String getVenuesAddress() {
        return venuesAddress;
    }

    public void setVenuesAddress(String venuesAddress) {
        this.venuesAddress = venuesAddress;
    }

    /**
     * Each element of the goodsticketlist array becomes one TicketInfo. An empty JSON array gives
     * an empty list, while an absent key leaves null.
     */
    @JSONField(name = "goodsticketlist")
    private List<TicketInfo> ticketInfos;

    public List<TicketInfo> getTicketInfos() {
        return ticketInfos;
    }

    public void setTicketInfos(List<TicketInfo> ticketInfos) {
        this.ticketInfos = ticketInfos;
    }

    public String getSportitemkey() {
        return sportitemkey;
    }

    public void setSportitemkey(String sportitemkey) {
        this.sportitemkey = sportitemkey;
    }

    /**
     * Unannotated, so it binds to the JSON key sportitemkey by its own name.
     */
    private String sportitemkey;

    /**
     * 产品说明
     */
    @JSONField(name = "productintroduce")
    private String productIntroduce = "";


    public String getProductIntroduce() {
        return productIntroduce;
    }

    public void setProductIntroduce(String productIntroduce) {
        this.productIntroduce = productIntroduce;
    }

    /**
     * Declared as an inner, non-static class, so each instance is tied to an enclosing
     * NoTimeLimitVenuesModel instance.
     */
    public class TicketInfo implements Serializable {
        public String getGoodsbaseprice() {
            return goodsbaseprice;
        }

        public void setGoodsbaseprice(String goodsbaseprice) {
            this.goodsbaseprice = goodsbaseprice;
        }

        /**
         * goodsbaseprice has no annotation and binds by name, while the sale price comes from
         * goodssaleprice into productPrice. Both are strings, so a value such as "30.00" must be
         * parsed before the two are compared.
         */
        private String goodsbaseprice;
        /**
         * 票ID
         */
        @JSONField(name = "salegoodsid")
        private String productId = "";
        /**
         * 约球时段ID
         */
        @JSONField(name = "goodstimeid")
        private String productTimeId = "";
        /**
         * 票名称
         */
        @JSONField(name = "salegoodsname")
        private String productName = "";
        /**
         * 票缩略名
         */
        @JSONField(name = "goodsshortname")
        private String productShortName = "";
        /**
         * 票价格
         */
        @JSONField(name = "goodssaleprice")
        private String productPrice = "";
        /**
         * 票总数
         */
        @JSONField(name = "totalcount")
        private String totalCount = "";
        /**
         * 已售数量
         */
        @JSONField(name = "saledcount")
        private String saledCount = "";
        /**
         * 可售余量
         */
        @JSONField(name = "restcount")
        private String restCount = "";
        /**
         * 开始日期
         */
        @JSONField(name = "usestartdate")
        private String useStartDate = "";
        /**
         * 结束日期
         */
        @JSONField(name = "useenddate")
        private String useEndDate = "";
        /**
         * 开始时间
         */
        @JSONField(name = "usestarttime")
        private String useStartTime = "";
        /**
         * 结束时间
         */
        @JSONField(name = "useendtime")
        private String useEndTime = "";

        public String getProducttime() {
            return producttime;
        }

        public void setProducttime(String producttime) {
            this.producttime = producttime;
        }

        /**
         * The annotation names the same key as the field, so it maps exactly as the field name
         * alone would.
         */
        @JSONField(name = "producttime")
        private String producttime = "";
        /**
         * Unannotated; binds to the JSON key expirationdate and stays "" when that key is absent.
         */
        private String expirationdate = "";

        public String getExpirationdate() {
            return expirationdate;
        }

        public void setExpirationdate(String expirationdate) {
            this.expirationdate = expirationdate;
        }

        /**
         * Returns the value read from the JSON key salegoodsid, not from a key named productId.
         */
        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductShortName() {
            return productShortName;
        }

        public void setProductShortName(String productShortName) {
            this.productShortName = productShortName;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        /**
         * The three counts are independent strings from the server, and nothing here derives
         * restCount from totalCount and saledCount. For totalcount "20" and saledcount "5",
         * restCount holds whatever the server sent, not a computed 15.
         */
        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
            this.totalCount = totalCount;
        }

        public String getSaledCount() {
            return saledCount;
        }

        public void setSaledCount(String saledCount) {
            this.saledCount = saledCount;
        }

        public String getRestCount() {
            return restCount;
        }

        public void setRestCount(String restCount) {
            this.restCount = restCount;
        }

        /**
         * Dates and times are kept as separate strings in the date pair and the time pair. Nothing
         * here parses them or checks their format, so whatever format the server sends reaches the
         * caller unchanged.
         */
        public String getUseStartDate() {
            return useStartDate;
        }

        public void setUseStartDate(String useStartDate) {
            this.useStartDate = useStartDate;
        }

        public String getUseEndDate() {
            return useEndDate;
        }

        public void setUseEndDate(String useEndDate) {
            this.useEndDate = useEndDate;
        }

        public String getUseStartTime() {
            return useStartTime;
        }

        public void setUseStartTime(String useStartTime) {
            this.useStartTime = useStartTime;
        }

        public String getUseEndTime() {
            return useEndTime;
        }

        public void setUseEndTime(String useEndTime) {
            this.useEndTime = useEndTime;
        }

        public String getProductTimeId() {
            return productTimeId;
        }

        public void setProductTimeId(String productTimeId) {
            this.productTimeId = productTimeId;
        }


    }
}
