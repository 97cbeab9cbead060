/*
 * Regex checks for a mobile number and for an http or https address; both return false for null
 * and require the whole input to match.
 */
package com.meltevel.community.common.util;

import java.util.regex.Pattern;

/**
 * 手机号与网址校验
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The scheme is matched without regard to case, and any run of non-whitespace after the
     * slashes is accepted, so a space anywhere makes the check fail.
     */
    private static final Pattern URL = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /** 11位大陆手机号 */
    public static boolean isValid(CharSequence mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** http/https 开头的网址 */
    public static boolean isUrl(CharSequence text) {
        return text != null && URL.matcher(text).matches();
    }
}
