/*
 * Describes a single coupon: its state, name, amount, exchange code, usage deadline,
 * spend-and-reduce rule, limits on phone, date and range, and two left/right pairs of range detail
 * strings. It implements Serializable so a coupon can be written with Java serialization. Every
 * field except CouponState is a String, so amounts and dates are not interpreted here.
 */
package com.melralin.main.model;

import java.io.Serializable;

public class CouponInfoModel implements Serializable {
	/**
	 * Primitive int, so a coupon whose state was never set reads as 0.
	 */
	private int CouponState;
	private String ConsumptionEndDate;// 使用期限
	private String CouponName;
	private String LimitPhone;// 限制手机号
	/**
	 * Defaults to "0" instead of null, so a coupon with no amount set still yields a string that
	 * parses as a number; for example, Integer.parseInt gives 0.
	 */
	private String CouponMoneyAmount = "0";
	private String LimitDate;// 限制日期
	private String SatisfyHowMuchReduce;
	private String LimitRange;// 限制用途
	/**
	 * Also defaults to "0", so a blank coupon reads as "0" rather than null, and callers comparing
	 * ids see "0".
	 */
	private String CouponID = "0";
	/**
	 * The four detail fields have no defaults and stay null until set; their getters return them
	 * unchanged.
	 */
	private String LimitRangeDetailRight2;
	private String LimitRangeDetailLeft2;
	private String LimitRangeDetailRight1;
	private String LimitRangeDetailLeft1;
	private String CouponExchangeCode;

	public int getCouponState() {
		return CouponState;
	}

	public void setCouponState(int couponState) {
		CouponState = couponState;
	}

	public String getCouponName() {
		return CouponName;
	}

	public void setCouponName(String couponName) {
		CouponName = couponName;
	}

	public String getLimitPhone() {
		return LimitPhone;
	}

	public void setLimitPhone(String limitPhone) {
		LimitPhone = limitPhone;
	}

	public String getLimitDate() {
		return LimitDate;
	}

	public void setLimitDate(String limitDate) {
		LimitDate = limitDate;
	}

	public String getSatisfyHowMuchReduce() {
		return SatisfyHowMuchReduce;
	}

	public void setSatisfyHowMuchReduce(String satisfyHowMuchReduce) {
		SatisfyHowMuchReduce = satisfyHowMuchReduce;
	}

	public String getLimitRange() {
		return LimitRange;
	}

	public void setLimitRange(String limitRange) {
		LimitRange = limitRange;
	}

	public String getLimitRangeDetailRight1() {
		return LimitRangeDetailRight1;
	}

	public void setLimitRangeDetailRight1(String limitRangeDetailRight1) {
		LimitRangeDetailRight1 = limitRangeDetailRight1;
	}

	public String getLimitRangeDetailLeft1() {
		return LimitRangeDetailLeft1;
	}

	public void setLimitRangeDetailLeft1(String limitRangeDetailLeft1) {
		LimitRangeDetailLeft1 = limitRangeDetailLeft1;
	}

	public String getLimitRangeDetailRight2() {
		return LimitRangeDetailRight2;
	}

	public void setLimitRangeDetailRight2(String limitRangeDetailRight2) {
		LimitRangeDetailRight2 = limitRangeDetailRight2;
	}

	public String getLimitRangeDetailLeft2() {
		return LimitRangeDetailLeft2;
	}

	public void setLimitRangeDetailLeft2(String limitRangeDetailLeft2) {
		LimitRangeDetailLeft2 = limitRangeDetailLeft2;
	}

	public String getCouponMoneyAmount() {
		return CouponMoneyAmount;
	}

	public void setCouponMoneyAmount(String couponMoneyAmount) {
		CouponMoneyAmount = couponMoneyAmount;
	}

	public String getConsumptionEndDate() {
		return ConsumptionEndDate;
	}

	public void setConsumptionEndDate(String consumptionEndDate) {
		ConsumptionEndDate = consumptionEndDate;
	}

	public String getCouponID() {
		return CouponID;
	}

	public void setCouponID(String couponID) {
		CouponID = couponID;
	}

	public String getCouponExchangeCode() {
		return CouponExchangeCode;
	}

	public void setCouponExchangeCode(String couponExchangeCode) {
		CouponExchangeCode = couponExchangeCode;
	}

}
