/*
 * Payment completion response holding the total price, kept as a string that defaults to empty,
 * and a list of purchased items.
 */
package com.melralin.main.model;

import java.util.List;

public class PayFinishModel extends ResultModel {
	@com.alibaba.fastjson.annotation.JSONField(name = "totalprice")
	private String totalPrice = "";
	/**
	 * Elements are typed Object, so callers must cast or convert each one before use.
	 */
	@com.alibaba.fastjson.annotation.JSONField(name = "resultlist")
	private List<Object> payInfoList;

	/**
	 * 总金额
	 * 
	 * @return totalprice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * 购买的所有课程
	 * 
	 * @return resultlist
	 */
	public List<Object> getPayInfoList() {
		return payInfoList;
	}

	public void setPayInfoList(List<Object> payInfoList) {
		this.payInfoList = payInfoList;
	}

}
