/*
 * Holds one booking selection in memory: a district model plus strings for facility conditions,
 * date, time, sport item name and sport item id. Unlike the response models here, it does not
 * extend ResultModel and does no parsing or validation, so date and time keep whatever string form
 * the caller set.
 */
package com.melralin.main.model;

public class BookingSelectionModel {
	private DistrictInfoModel mDistrictInfoModel;
	private String FacilityConditions;
	private String date;
	private String sportItem;
	private String time;
	private String sportItemId;

	public DistrictInfoModel getDistrictInfoModel() {
		return mDistrictInfoModel;
	}

	public void setDistrictInfoModel(DistrictInfoModel districtInfoModel) {
		mDistrictInfoModel = districtInfoModel;
	}

	public String getFacilityConditions() {
		return FacilityConditions;
	}

	public void setFacilityConditions(String facilityConditions) {
		FacilityConditions = facilityConditions;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSportItem() {
		return sportItem;
	}

	public void setSportItem(String sportItem) {
		this.sportItem = sportItem;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSportItemId() {
		return sportItemId;
	}

	public void setSportItemId(String sportItemId) {
		this.sportItemId = sportItemId;
	}

}
