/*
 * Converts between dates, second-based timestamps and formatted strings, and answers questions
 * about month boundaries with Calendar. Formatting and Calendar use the device's default time zone
 * and locale.
 */
package com.meltevel.intellectualproperty.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    static {
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            }
        };
        new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yyyy-MM-dd");
            }
        };
    }

    /**
     * 日期转换成字符串
     *
     * @param date   要转换的日期
     * @param format 转换格式
     * @return 日期的字符串
     */
    public static String formatDate(Date date, String format) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the cost is parsing the pattern each time.
        DateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }

    /**
     * 秒级时间戳转成 yyyy-MM-dd
     */
    public static String formatDate(long seconds) {
        // The multiplication is done in long, so large second timestamps convert without int
        // overflow; 86400 gives one day after the epoch, printed in local time.
        return formatDate(new Date(seconds * 1000), "yyyy-MM-dd");
    }

    /**
     * 秒级时间戳转成 yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(long seconds) {
        return formatDate(new Date(seconds * 1000), "yyyy-MM-dd HH:mm");
    }

    public static Date buildDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 1 maps to Calendar.JANUARY. The hour, minute
        // and second of the result stay those of the current moment.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /**
     * 获得 指定年月的 第一天是哪天
     *
     * @param year  年
     * @param month 月
     * @return 第一天是几号
     */
    public static int getFirstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // For the Gregorian calendar the minimum day is 1, so this returns 1 for any valid month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }


    /**
     * 获得 指定年月的 最后一天是哪天
     *
     * @param year  年
     * @param month 月
     * @return 最后一天是哪号
     */
    public static int getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // 先置为1号，避免当前日期大于目标月天数时滚动到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum reads the month length after the year and month are set: month 4 gives
        // 30, and month 2 gives 29 in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取时间戳（精确到秒）
     *
     * @return
     */
    public static String getCurrentTimestamp() {
        return "" + System.currentTimeMillis() / 1000;
    }
}
