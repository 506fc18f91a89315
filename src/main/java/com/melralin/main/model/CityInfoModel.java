package com.melralin.main.model;

/**
 * A selectable city district; also posted on the bus when one is picked.
 */
public class CityInfoModel {
	private String districtName;

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
}
