/*
 * Null-tolerant string helpers; equals and join hand off to android.text.TextUtils.
 */
package com.meltevel.community.common.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /** null 或长度为0 */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** null、长度为0或只有空白字符 */
    public static boolean isBlank(CharSequence s) {
        // trim strips characters up to U+0020, so a string made only of spaces, tabs or newlines
        // counts as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    /** 两个都为null时也相等 */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String join(Iterable<?> items, CharSequence separator) {
        // The argument order here is the reverse of TextUtils.join, which takes the separator
        // first.
        return TextUtils.join(separator, items);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
