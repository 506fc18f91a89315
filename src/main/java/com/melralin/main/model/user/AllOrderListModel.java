/*
 * Result model holding the user's full order list as parsed from JSON by fastjson.
 */
package com.melralin.main.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.melralin.main.model.OrderInfoModel;
import com.melralin.main.model.ResultModel;

import java.util.List;

public class AllOrderListModel extends ResultModel {

	/**
	 * Filled from the JSON key "userorder"; stays null if that key is absent.
	 */
	@JSONField(name = "userorder")
	private List<OrderInfoModel.OrderDetailModel> orderInfoList;

	public List<OrderInfoModel.OrderDetailModel> getOrderInfoList() {
		return orderInfoList;
	}

	public void setOrderInfoList(List<OrderInfoModel.OrderDetailModel> orderInfoList) {
		this.orderInfoList = orderInfoList;
	}
}
