package com.melralin.main.util;

import static org.junit.Assert.assertEquals;

import com.melralin.main.model.DateInfo;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class DateUtilTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar;
    }

    /** The booking date strip: consecutive yyyy/MM/dd days across a month end, Monday to Sunday. */
    @Test
    public void weekDaysListsConsecutiveDatesWithTheirWeekdays() throws Exception {
        List<DateInfo> days = DateUtil.getWeekDays(day(2024, 2, 26), 7);

        assertEquals(7, days.size());
        String[] dates = {"2024/02/26", "2024/02/27", "2024/02/28", "2024/02/29", "2024/03/01", "2024/03/02", "2024/03/03"};
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            assertEquals(dates[i], days.get(i).getDate());
            assertEquals(weeks[i], days.get(i).getWeek());
        }
        // A tapped tab's date goes to the server as yyyy-MM-dd.
        assertEquals("2024-03-01", DateUtil.convertDateFormat("yyyy-MM-dd", "yyyy/MM/dd", days.get(4).getDate()));
    }

    /** The "today" tab is found by comparing getDateString("/") with the strip's dates, also on days 1 to 9. */
    @Test
    public void todayStringMatchesTheStripDateFormat() throws Exception {
        Calendar saved = DateUtil.calendar;
        try {
            DateUtil.calendar = day(2024, 3, 5);
            String today = DateUtil.getDateString("/");

            assertEquals("2024/03/05", today);
            assertEquals(today, DateUtil.getWeekDays(day(2024, 3, 5), 1).get(0).getDate());
            assertEquals("2024-03-05", DateUtil.getDateString("-"));
        } finally {
            DateUtil.calendar = saved;
        }
    }

    /** A comment's age: 25 hours ago reads as one day, 49 hours ago as two. */
    @Test
    public void timeAgoCountsWholeDays() throws Exception {
        long now = System.currentTimeMillis();
        assertEquals("1天前", DateUtil.getTimeAgo(new Date(now - 25 * 3600 * 1000L)));
        assertEquals("2天前", DateUtil.getTimeAgo(new Date(now - 49 * 3600 * 1000L)));
    }
}
