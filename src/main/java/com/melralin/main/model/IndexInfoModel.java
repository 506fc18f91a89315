/*
 * Response model for index data: a list of open cities plus unread message and ticket counts.
 */
package com.melralin.main.model;

import com.melralin.main.model.home.CityListModel;

import java.util.List;

public class IndexInfoModel extends ResultModel {
	private List<CityListModel> OpenCitys;

	/**
	 * Both counts are primitive ints, so they read 0 when never set, while OpenCitys stays null.
	 */
	private int UnReadMsgCount;
	
	private int TicketCount;

	public List<CityListModel> getOpenCitys() {
		return OpenCitys;
	}

	public void setOpenCitys(List<CityListModel> openCitys) {
		OpenCitys = openCitys;
	}

	public int getUnReadMsgCount() {
		return UnReadMsgCount;
	}

	public void setUnReadMsgCount(int unReadMsgCount) {
		UnReadMsgCount = unReadMsgCount;
	}

	public int getTicketCount() {
		return TicketCount;
	}

	public void setTicketCount(int ticketCount) {
		TicketCount = ticketCount;
	}

}
