/*
 * Static date helpers that format the current time with SimpleDateFormat in the default locale and
 * time zone. They map Calendar's day of week to Chinese weekday names, find the Monday and Sunday
 * of the current week, and add days to a yyyy-MM-dd string. Each call creates a new formatter.
 */
package com.talvalor.office.view.picktime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：当前时间、星期、本周起止日期、往后推若干天
 */
public class DateUtil {

    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按 pattern 格式化当前时间，如 getDateNow("yyyy-MM-dd")
     */
    public static String getDateNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getSystemTime() {
        return getDateNow("yyyy-MM-dd");
    }

    /**
     * 本月，yyyy-MM
     */
    public static String getSystemTim() {
        return getDateNow("yyyy-MM");
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm
     */
    public static String getSystemTime_m() {
        return getDateNow("yyyy-MM-dd HH:mm");
    }

    /**
     * 某天是星期几，如“星期一”
     */
    public static String getWeekData(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return StringData(calendar);
    }

    /**
     * calendar 是星期几，如“星期一”
     */
    public static String StringData(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching WEEKS after subtracting
        // 1.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 本周一，yyyy-MM-dd（一周从星期一算起）
     */
    public static String getWeekStartTime() {
        Calendar calendar = Calendar.getInstance();
        // 星期日算作上一周的最后一天
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // offset is the number of days since Monday: Monday (2) gives 0, Saturday (7) gives 5, and
        // Sunday (1) gives 6, so a Sunday steps back to the previous Monday.
        calendar.add(Calendar.DATE, -offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * 本周日，yyyy-MM-dd
     */
    public static String getWeekEndTime() {
        Calendar calendar = Calendar.getInstance();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // With the same offset, adding 6 - offset lands on Sunday: a Wednesday (offset 2) moves 4
        // days ahead, and a Sunday stays where it is.
        calendar.add(Calendar.DATE, 6 - offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * yyyy-MM-dd 的日期往后推 days 天，如 getNextDay("2017-06-28", "5") 得 "2017-07-03"；
     * 日期解析不了时原样返回
     */
    public static String getNextDay(String date, String days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            // The formatter is lenient by default, so an out-of-range date such as 2017-02-30
            // rolls over to 2017-03-02 instead of failing.
            calendar.setTime(format.parse(date));
            // A negative days value moves backward, and a non-numeric one throws
            // NumberFormatException, which the ParseException handler does not catch.
            calendar.add(Calendar.DATE, Integer.parseInt(days));
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }
}
