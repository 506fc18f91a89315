package com.melralin.main.model;

/**
 * One day in a date strip: the date text and its weekday text.
 */
public class DateInfo {
	private String date;
	private String week;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}
}
