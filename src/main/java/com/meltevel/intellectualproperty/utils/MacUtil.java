/*
 * Normalizes a MAC address by dropping colons and uppercasing: "aa:bb:cc:00:11:22" gives
 * "AABBCC001122", and null or empty gives "".
 */
package com.meltevel.intellectualproperty.utils;

import com.meltevel.community.common.util.StringUtils;

public class MacUtil {
    /**
     * 格式化 mac地址
     * @param mac
     * @return
     */
    public static String normalizeMac(String mac) {
        if (StringUtils.isEmpty(mac))
            return "";
        else
            return mac.replace(":", "").toUpperCase();
    }

}
