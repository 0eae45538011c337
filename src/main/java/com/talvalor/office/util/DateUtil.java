/*
 * Adds conversions between date strings, second-based timestamps, Date and Calendar objects and
 * weekday names to the inherited picktime.DateUtil. A new SimpleDateFormat is built on every call,
 * so calls share no formatter state. A ParseException is printed and turned into an empty string
 * or the original text instead of being thrown.
 */
package com.talvalor.office.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：在 view.picktime.DateUtil（当前时间、星期、本周起止日期）之外，
 * 日期字符串与时间戳、格式之间的转换
 */
public class DateUtil extends com.talvalor.office.view.picktime.DateUtil {

    /**
     * 按 pattern 解析日期，得到秒级时间戳；解析不了时得到空串
     */
    public static String DateToLong(String date, String pattern) {
        try {
            // Parsing uses the default time zone and is lenient, so "2017-13-01" with "yyyy-MM-dd"
            // is read as 2018-01-01 rather than failing. The millisecond value is divided by 1000
            // and truncated, so 1500000000999 ms becomes "1500000000".
            return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期换一种格式，如 changeDateStr("2017-06-28", "yyyy-MM-dd", "MM月dd日") 得 "06月28日"；
     * 解析不了时原样返回
     */
    public static String changeDateStr(String date, String fromPattern, String toPattern) {
        try {
            // Parsing is lenient here too, and text after a matching prefix is ignored, so
            // "2017-06-28 10:00" with "yyyy-MM-dd" still converts.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 按 pattern 格式化日期
     */
    public static String formatDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按 pattern 格式化 calendar 的时间
     */
    public static String clanderTodatetime(Calendar calendar, String pattern) {
        return formatDateToString(calendar.getTime(), pattern);
    }

    /**
     * 按 pattern 解析的日期是星期几，如“星期一”；解析不了时得到空串
     */
    public static String StringData(String date, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The date is parsed in the default time zone into a fresh Calendar. It is then passed
            // to the inherited StringData(Calendar) overload, which gives the weekday name.
            calendar.setTime(new SimpleDateFormat(pattern).parse(date));
            return StringData(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }
}
