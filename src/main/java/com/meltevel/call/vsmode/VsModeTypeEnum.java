/*
 * Maps the mode strings carried in call data to the video source types this module can play.
 */
package com.meltevel.call.vsmode;

import com.meltevel.community.common.util.StringUtils;

public enum VsModeTypeEnum {
    VZ("vz"),
    VZS("vzs"),
    /**
     * 萤石云平台
     */
    EZUI("ysy"),
    /**
     * NVR类型
     */
    NVR("nvr"),
    /**
     * RongYun
     */
    RongYun("rongyun");


    private String value;

    VsModeTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Uses an exact, case-sensitive match on value. Null, empty or unknown strings return null,
     * which callers treat as unsupported.
     */
    public static VsModeTypeEnum fromMode(String mode) {
        if (StringUtils.isEmpty(mode)) {
            return null;
        }
        for (VsModeTypeEnum vsModeTypeEnum : VsModeTypeEnum.values()) {
            if (vsModeTypeEnum.value.equals(mode)) {
                return vsModeTypeEnum;
            }
        }
        return null;
    }
}
