/*
 * Response model listing districts in its Data field; the list stays null until set.
 */
package com.melralin.main.model;

import java.util.List;

public class DistrictDataModel extends ResultModel {
	private List<DistrictInfoModel> Data;

	public List<DistrictInfoModel> getData() {
		return Data;
	}

	public void setData(List<DistrictInfoModel> data) {
		Data = data;
	}

}
