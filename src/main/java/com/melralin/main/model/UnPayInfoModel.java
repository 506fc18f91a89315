/*
 * Holds an unpaid order as returned in a response: class, course and goods names, usage start and
 * end dates, booking date, stadium id, name and address, ground details, counts, type codes, two
 * contract ids, discount and real pay amounts, and whether an order exists. Nothing here is
 * computed; getters return stored values, with ints and floats reading 0 and strings and the list
 * reading null when never set.
 */
package com.melralin.main.model;

import java.util.List;

public class UnPayInfoModel extends ResultModel {
	private String ClassName;
	private String CourseName;
	private String SaleGoodsName;
	private String GoodsUseStartDate;
	private String GoodsUseEndDate;
	private String BookingDate;
	/**
	 * This id is a String while MainContractID is an int, so the two cannot be compared without
	 * converting one of them.
	 */
	private String MainUserContractID;// 主合同ID
	private int StadiumID;
	private String StadiumName;
	private String StadiumAddress;
	private List<String> DetailGround;
	private int GoodsCount;
	private int CourseType;
	private int MainContractID;// 订单ID
	private int ProductClassType;
	/**
	 * Both amounts are float, so decimal values such as 0.1 are held approximately; round or
	 * format them before showing or comparing.
	 */
	private float DiscountAccount;
	private float RealPayAccount;
	/**
	 * The key is given explicitly because the accessors isHasOrder and setHasOrder describe a
	 * property named hasOrder, which does not match IsOrder.
	 */
	@com.alibaba.fastjson.annotation.JSONField(name = "IsOrder")
	private boolean isHasOrder;

	public int getStadiumID() {
		return StadiumID;
	}

	public void setStadiumID(int stadiumID) {
		StadiumID = stadiumID;
	}

	public String getStadiumName() {
		return StadiumName;
	}

	public void setStadiumName(String stadiumName) {
		StadiumName = stadiumName;
	}

	public String getStadiumAddress() {
		return StadiumAddress;
	}

	public void setStadiumAddress(String stadiumAddress) {
		StadiumAddress = stadiumAddress;
	}

	public int getMainContractID() {
		return MainContractID;
	}

	public void setMainContractID(int mainContractID) {
		MainContractID = mainContractID;
	}

	public int getProductClassType() {
		return ProductClassType;
	}

	public void setProductClassType(int productClassType) {
		ProductClassType = productClassType;
	}

	public String getMainUserContractID() {
		return MainUserContractID;
	}

	public void setMainUserContractID(String mainUserContractID) {
		MainUserContractID = mainUserContractID;
	}

	public float getDiscountAccount() {
		return DiscountAccount;
	}

	public void setDiscountAccount(float discountAccount) {
		DiscountAccount = discountAccount;
	}

	public float getRealPayAccount() {
		return RealPayAccount;
	}

	public void setRealPayAccount(float realPayAccount) {
		RealPayAccount = realPayAccount;
	}

	public boolean isHasOrder() {
		return isHasOrder;
	}

	public void setHasOrder(boolean isHasOrder) {
		this.isHasOrder = isHasOrder;
	}

	/**
	 * Overrides the inherited getter so it returns this class's own ClassName field, not whatever
	 * the superclass stores.
	 */
	@Override
	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public int getCourseType() {
		return CourseType;
	}

	public void setCourseType(int courseType) {
		CourseType = courseType;
	}

	public String getSaleGoodsName() {
		return SaleGoodsName;
	}

	public void setSaleGoodsName(String saleGoodsName) {
		SaleGoodsName = saleGoodsName;
	}

	public int getGoodsCount() {
		return GoodsCount;
	}

	public void setGoodsCount(int goodsCount) {
		GoodsCount = goodsCount;
	}

	public String getGoodsUseStartDate() {
		return GoodsUseStartDate;
	}

	public void setGoodsUseStartDate(String goodsUseStartDate) {
		GoodsUseStartDate = goodsUseStartDate;
	}

	public String getGoodsUseEndDate() {
		return GoodsUseEndDate;
	}

	public void setGoodsUseEndDate(String goodsUseEndDate) {
		GoodsUseEndDate = goodsUseEndDate;
	}

	public List<String> getDetailGround() {
		return DetailGround;
	}

	public void setDetailGround(List<String> detailGround) {
		DetailGround = detailGround;
	}

	public String getBookingDate() {
		return BookingDate;
	}

	public void setBookingDate(String bookingDate) {
		BookingDate = bookingDate;
	}

}
