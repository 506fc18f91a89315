/*
 * Result model listing the cities that can be booked, read from JSON by fastjson.
 */
package com.melralin.main.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 描述: 可订场的城市信息Model
 */
public class SelectableCityModel extends ResultModel {

	/**
	 * The JSON key is "district", not the Java field name.
	 */
	@JSONField(name = "district")
	private List<CityInfoModel> cityInfoModelList;

	public List<CityInfoModel> getCityInfoModelList() {
		return cityInfoModelList;
	}

	public void setCityInfoModelList(List<CityInfoModel> cityInfoModelList) {
		this.cityInfoModelList = cityInfoModelList;
	}
}
