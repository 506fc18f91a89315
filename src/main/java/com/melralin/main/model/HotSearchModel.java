/*
 * Response model carrying a list of hot search items; the list is null until setData runs.
 */
package com.melralin.main.model;

import java.util.List;

public class HotSearchModel extends ResultModel {
	
	private List<HotSearchItemModel> data;

	public List<HotSearchItemModel> getData() {
		return data;
	}

	public void setData(List<HotSearchItemModel> data) {
		this.data = data;
	}
	
	
}
