/*
 * Formats and parses dates in the default locale, creating a new SimpleDateFormat on each call, so
 * no formatter is shared between threads.
 */
package com.meltevel.community.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateFormatter {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** @param millis 毫秒时间戳 */
    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** @param millis 毫秒时间戳 */
    public static String formatMillis(long millis, String pattern) {
        // Gives the same result as format(long, String).
        return format(new Date(millis), pattern);
    }

    /** 解析失败返回 null */
    public static Date parse(String text, String pattern) {
        try {
            // parse reads from the start of the text and may ignore trailing characters. Text
            // whose start does not match the pattern gives null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
