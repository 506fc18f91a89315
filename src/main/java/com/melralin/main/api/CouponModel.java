/*
 * Extends ResultModel with an int Count and a list of CouponInfoModel. CouponList starts as an
 * empty ArrayList, so getCouponList returns a list until setCouponList replaces it.
 */
package com.melralin.main.api;

import com.melralin.main.model.CouponInfoModel;
import com.melralin.main.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表：一页优惠券和符合条件的总张数
 */
public class CouponModel extends ResultModel {
	private int Count;
	private List<CouponInfoModel> CouponList = new ArrayList<>();

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public List<CouponInfoModel> getCouponList() {
		return CouponList;
	}

	public void setCouponList(List<CouponInfoModel> couponList) {
		CouponList = couponList;
	}
}
