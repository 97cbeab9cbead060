/*
 * Maps custom message command strings to enum constants. fromValue returns null for an empty
 * string or for a value that matches no constant.
 */
package com.meltevel.intellectualproperty.message.cmd;

import com.meltevel.community.common.util.StringUtils;

public enum  CustomMessageCmd {

    MenuChange("menuChange"),
    // 远程抄表拍照完成，data 为表 id
    MeterImage("meterImage");


    private String value;

    CustomMessageCmd(String value) {
        this.value = value;
    }
    /**
     * Scans the constants in declaration order and returns the first one whose string equals the
     * input.
     */
    public static CustomMessageCmd fromValue(String value) {
        if (StringUtils.isEmpty(value)) return  null;
        for (CustomMessageCmd item : values()) {
            if (StringUtils.equals(item.getValue(), value)) {
                return item;
            }
        }
        return null;
    }
    public String getValue() {
        return value;
    }
}
