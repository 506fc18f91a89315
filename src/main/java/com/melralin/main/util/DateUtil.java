/*
 * Parses and reformats date strings, labels days with Chinese weekday names, builds lists of
 * consecutive days, and renders relative times such as minutes or days ago. Every formatter uses
 * Locale.CHINA. The static calendar is captured when the class loads, so getYear, getMonth, getDay
 * and getDateString report that moment rather than the current date.
 */
package com.melralin.main.util;

import com.melralin.main.model.DateInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DateUtil {

	/**
	 * Set when the class loads; nothing in this class updates it afterwards.
	 */
	public static Calendar calendar = Calendar.getInstance();

	/** 时间格式转化 */
	public static String convertDateFormat(String outPattern, String inPattern, String date) {
		SimpleDateFormat sdf = new SimpleDateFormat(inPattern, Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat(outPattern, Locale.CHINA);
		String result = null;
		try {
			// Parses with inPattern and formats with outPattern; the result stays null when
			// parsing fails.
			result = sdf2.format(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	// 获取星期
	public static String getWeekDay(String date, String pattern) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(format.parse(date));
		String dateString = "";
		int week = 0;
		// Calendar counts Sunday as 1. Sunday is therefore moved to 7 and other days shifted down
		// by one, giving Monday = 1 through Sunday = 7 for the labels below.
		if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
			week = 7;
		} else week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		switch (week) {
			case 1:
				dateString = "周一";
				break;
			case 2:
				dateString = "周二";
				break;
			case 3:
				dateString = "周三";
				break;
			case 4:
				dateString = "周四";
				break;
			case 5:
				dateString = "周五";
				break;
			case 6:
				dateString = "周六";
				break;
			case 7:
				dateString = "周日";
				break;
		}
		return dateString;
	}

	// 字符串转换成日期
	public static Calendar parseCalendar(String str, String pattern) {
		Calendar calendar = Calendar.getInstance();
		DateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
		Date date;
		try {
			date = df.parse(str);
			calendar.setTime(date);
		} catch (ParseException e) {
			// Returns null, not the current time, when the string does not match the pattern.
			calendar = null;
			e.printStackTrace();
		}
		return calendar;
	}

	// 根据传入时间,算出从该天起连续day天的日期
	public static List<DateInfo> getWeekDays(Calendar calendar, int day) throws Exception {
		List<DateInfo> dates = new ArrayList<DateInfo>();
		LinkedList<Calendar> lists = new LinkedList<Calendar>();
		lists.add(calendar);
		dates.add(toDateInfo(calendar));
		for (int i = 1; i <= day - 1; i++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			lists.add(calendar);
			dates.add(toDateInfo(calendar));
		}
		return dates;
	}

	/**
	 * Formats the date as yyyy/MM/dd, then parses that string back to get the weekday label.
	 */
	private static DateInfo toDateInfo(Calendar calendar) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
		DateInfo dateInfo = new DateInfo();
		dateInfo.setDate(format.format(calendar.getTime()));
		dateInfo.setWeek(getWeekDay(format.format(calendar.getTime()), "yyyy/MM/dd"));
		return dateInfo;
	}

	public static String getDateString(String split) {
		return getYear() + split + getMonth() + split + getDay();
	}

	/**
	 * Works in whole seconds since the date. Up to an hour gives minutes with a floor of 1, up to
	 * a day gives hours, and up to 30 days gives days. Up to 360 days gives 30-day months, and
	 * beyond that come 360-day years.
	 */
	public static String getTimeAgo(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		long time = date.getTime() / 1000;
		long nowTime = new Date().getTime() / 1000;
		long ago = nowTime - time;
		String result = null;

		if (ago <= 3600) {
			long minute = ago / 60;
			if (minute == 0) {
				result = 1 + "分钟前";
			} else {
				result = ago / 60 + "分钟前";
			}
		} else if (ago <= 86400) {
			// For example, 5400 seconds is past 3600, so 5400 / 3600 = 1 gives 1 hour.
			result = ago / 3600 + "小时前";
		} else if (ago <= 2 * 86400) {
			// Anything just over one day, such as 90000 seconds, reads as the fixed 1-day label.
			result = "1天前";
		} else if (ago <= 3 * 86400) {
			result = "2天前";
		} else if (ago <= 30 * 86400) {

			result = ago / 86400 + "天前";
		} else if (ago <= 12 * 30 * 86400) {
			long month = ago / (30 * 86400);
			long day = ago % (30 * 86400) / 86400;
			if (day == 0) {
				result = month + "个月前";
			} else {
				result = month + "个月前";
				;
			}
		} else {
			long year = ago / (12 * 30 * 86400);
			int month = calendar.get(Calendar.MONTH) + 1;
			if (month <= 10) {
				result = year + "年前";
			} else {
				result = year + "年前";
			}
		}
		return result;
	}

	public static String getYear() {
		return calendar.get(Calendar.YEAR) + "";
	}

	public static String getMonth() {
		// Calendar months are zero-based, hence the +1, and are padded to two digits like the day
		// in getDay.
		return calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
	}

	public static String getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH) + "";
	}
}
