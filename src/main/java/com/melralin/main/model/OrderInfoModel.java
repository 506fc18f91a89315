/*
 * Maps an order detail response. OrderInfoModel adds one OrderDetailModel to ResultModel, read
 * from the orderlist key. The nested model holds the order's contract ids, sport item, stadium,
 * goods and summary names, coach, dates, price, status fields and a list of per-item detail lines.
 * Every scalar value is kept as a String exactly as received, and JSONField annotations translate
 * several lower-case response keys into camel-case field names. Callers read getOrderInfo first
 * and then the nested getters; no method here computes or checks anything.
 */
package com.melralin.main.model;

import com.melralin.main.model.venues.VenuesOrderItemDetailModel;

import java.util.List;

public class OrderInfoModel extends ResultModel {
	/**
	 * The orderlist key is read into one OrderDetailModel object, not a list; getOrderInfo returns
	 * null when the key is absent, so callers must check before reading nested fields.
	 */
	@com.alibaba.fastjson.annotation.JSONField(name = "orderlist")
	private OrderDetailModel orderInfo;

	public OrderDetailModel getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderDetailModel orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * Declared static so the JSON library can create it on its own, without an enclosing
	 * OrderInfoModel instance.
	 */
	public static class OrderDetailModel {

		/**
		 * Every String field starts as an empty string, so a key missing from the response reads
		 * back as "" rather than null; a setter called with null still stores null.
		 */
		private String maincontractid = "";
		private String contractid = "";
		private String sportitemkey = "";
		/**
		 * Annotated fields keep camel-case Java names while the response key stays lower-case; for
		 * example, producttypename fills productClassName and sportitemico fills sportItemIcon.
		 */
		@com.alibaba.fastjson.annotation.JSONField(name = "sportitemname")
		private String sportItemName = "";
		private String stadiumid = "";
		private String stadiumname = "";
		private String stadiumaddress = "";
		private String salegoodsname = "";
		private String goodsshortname = "";
		private String summaryname = "";
		private String summaryshortname = "";
		private String classcoachname = "";
		/**
		 * Dates and times here are plain strings; no format is parsed or checked, so any
		 * comparison or display formatting falls to the caller.
		 */
		private String goodsusestartdate = "";
		private String contractcreatetime = "";
		private String contractsign = "";
		private String contractprice = "";
		private String productclasstype = "";
		@com.alibaba.fastjson.annotation.JSONField(name = "producttypename")
		private String productClassName = "";
		private String servertime = "";
		private String mobile = "";

		private String contractdate = "";

		private String contractstatus = "";
		@com.alibaba.fastjson.annotation.JSONField(name = "usingstatus")
		private String usingStatus = "";
		/**
		 * The response key expirationdate fills this field, which is read through getEndTime.
		 */
		@com.alibaba.fastjson.annotation.JSONField(name = "expirationdate")
		private String endTime = "";
		@com.alibaba.fastjson.annotation.JSONField(name = "sportitemico")
		private String sportItemIcon = "";
		/**
		 * Detail lines, one per booked item. Stays null if the key is missing.
		 */
		@com.alibaba.fastjson.annotation.JSONField(name = "orderdetaillist")
		private List<VenuesOrderItemDetailModel> orderList;

		/**
		 * These setters and the getters below only assign or return; nothing is trimmed or
		 * validated, so contractprice, for example, stays a raw string that the caller must parse.
		 */
		public void setMaincontractid(String maincontractid) {
			this.maincontractid = maincontractid;
		}

		public void setSportitemkey(String sportitemkey) {
			this.sportitemkey = sportitemkey;
		}

		public void setStadiumid(String stadiumid) {
			this.stadiumid = stadiumid;
		}

		public void setStadiumname(String stadiumname) {
			this.stadiumname = stadiumname;
		}

		public void setStadiumaddress(String stadiumaddress) {
			this.stadiumaddress = stadiumaddress;
		}

		public void setSalegoodsname(String salegoodsname) {
			this.salegoodsname = salegoodsname;
		}

		public void setGoodsshortname(String goodsshortname) {
			this.goodsshortname = goodsshortname;
		}

		public void setSummaryname(String summaryname) {
			this.summaryname = summaryname;
		}

		public void setSummaryshortname(String summaryshortname) {
			this.summaryshortname = summaryshortname;
		}

		public void setClasscoachname(String classcoachname) {
			this.classcoachname = classcoachname;
		}

		public void setGoodsusestartdate(String goodsusestartdate) {
			this.goodsusestartdate = goodsusestartdate;
		}

		public void setContractcreatetime(String contractcreatetime) {
			this.contractcreatetime = contractcreatetime;
		}

		public void setContractsign(String contractsign) {
			this.contractsign = contractsign;
		}

		public void setContractprice(String contractprice) {
			this.contractprice = contractprice;
		}

		public void setProductclasstype(String productclasstype) {
			this.productclasstype = productclasstype;
		}

		public String getMaincontractid() {
			return maincontractid;
		}

		public String getSportitemkey() {
			return sportitemkey;
		}

		public String getStadiumid() {
			return stadiumid;
		}

		public String getStadiumname() {
			return stadiumname;
		}

		public String getStadiumaddress() {
			return stadiumaddress;
		}

		public String getSalegoodsname() {
			return salegoodsname;
		}

		public String getGoodsshortname() {
			return goodsshortname;
		}

		public String getSummaryname() {
			return summaryname;
		}

		public String getSummaryshortname() {
			return summaryshortname;
		}

		public String getClasscoachname() {
			return classcoachname;
		}

		public String getGoodsusestartdate() {
			return goodsusestartdate;
		}

		public String getContractcreatetime() {
			return contractcreatetime;
		}

		public String getContractsign() {
			return contractsign;
		}

		public String getContractprice() {
			return contractprice;
		}

		public String getProductclasstype() {
			return productclasstype;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
		 * anyone else holding this model.
		 */
		public List<VenuesOrderItemDetailModel> getOrderList() {
			return orderList;
		}

		public void setOrderList(List<VenuesOrderItemDetailModel> orderList) {
			this.orderList = orderList;
		}

		public String getServertime() {
			return servertime;
		}

		public void setServertime(String servertime) {
			this.servertime = servertime;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getContractid() {
			return contractid;
		}

		public void setContractid(String contractid) {
			this.contractid = contractid;
		}

		public String getContractdate() {
			return contractdate;
		}

		public void setContractdate(String contractdate) {
			this.contractdate = contractdate;
		}

		public String getContractstatus() {
			return contractstatus;
		}

		public void setContractstatus(String contractstatus) {
			this.contractstatus = contractstatus;
		}

		public String getSportItemIcon() {
			return sportItemIcon;
		}

		public void setSportItemIcon(String sportItemIcon) {
			this.sportItemIcon = sportItemIcon;
		}

		public String getSportItemName() {
			return sportItemName;
		}

		public void setSportItemName(String sportItemName) {
			this.sportItemName = sportItemName;
		}

		public String getProductClassName() {
			return productClassName;
		}

		public void setProductClassName(String productClassName) {
			this.productClassName = productClassName;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getUsingStatus() {
			return usingStatus;
		}

		public void setUsingStatus(String usingStatus) {
			this.usingStatus = usingStatus;
		}
	}
}
