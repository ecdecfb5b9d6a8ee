/*
 * Formats and parses the server's date text and turns minute counts into readable durations. Each
 * call makes its own SimpleDateFormat, so the methods share no formatter state. Parsing with the
 * full pattern is the common step for getLong, reformat and getTimeDifference.
 */
package com.ixvalio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the server writes them: "yyyy-MM-dd HH:mm:ss".
 */
public class TimeTools {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    // 本月，如 "7月/2017年"
    public static String currentMonthText() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so July reads 6 and +1 gives 7.
        return (c.get(Calendar.MONTH) + 1) + "月/" + c.get(Calendar.YEAR) + "年";
    }

    // 本月第一天，如 "2017-07-01 00:00:00"
    public static String returnfirstday() {
        // Day, time and separators are literals in the pattern, so only the year and month come
        // from today.
        return new SimpleDateFormat("yyyy-MM-01 00:00:00").format(new Date());
    }

    public static String parseTime2String(long time) {
        return parseDate2String(new Date(time));
    }

    public static String parseDate2String(Date date) {
        return new SimpleDateFormat(FULL).format(date);
    }

    // 该月最后一天的 23:59:59，month 从 1 起
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1, 23, 59, 59);
        // Month length is read after the date is set: year 2016, month 2 gives day 29, while 2017
        // gives 28.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    // 两个时间之间的停留时长，如 "1小时30分钟"；时间不可读时为 ""
    public static String getTimeDifference(String startTime, String endTime) {
        try {
            // Long division drops partial minutes: 150 seconds apart gives 2, so 2分钟.
            return minConvertDayHourMin((getLong(endTime) - getLong(startTime)) / 1000 / 60);
        } catch (Exception e) {
            return "";
        }
    }

    // "yyyy-MM-dd HH:mm:ss" 转 "yyyy-MM-dd HH:mm"
    public static String date2String(String time) {
        return reformat(time, "yyyy-MM-dd HH:mm");
    }

    // "yyyy-MM-dd HH:mm:ss" 转 "HH:mm:ss"
    public static String date2StringHHmmss(String time) {
        return reformat(time, "HH:mm:ss");
    }

    // 分钟数转 "x天x小时x分钟"，为 0 的前导部分省略
    public static String minConvertDayHourMin(double minutes) {
        // Example: 1530 minutes gives day 1, hour 90/60 = 1 and minute 30, so 1天1小时30分钟; 90
        // minutes gives 1小时30分钟.
        long min = (long) minutes;
        long day = min / (24 * 60);
        long hour = min % (24 * 60) / 60;
        long minute = min % 60;
        if (day != 0) {
            return day + "天" + hour + "小时" + minute + "分钟";
        }
        if (hour != 0) {
            return hour + "小时" + minute + "分钟";
        }
        return minute + "分钟";
    }

    public static long getLong(String time) throws ParseException {
        // Throws ParseException on unreadable text, which callers here turn into an empty string
        // or the input text.
        return new SimpleDateFormat(FULL).parse(time).getTime();
    }

    // 不可读的时间原样返回
    private static String reformat(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern).format(new SimpleDateFormat(FULL).parse(time));
        } catch (Exception e) {
            return time;
        }
    }
}
