package com.meltevel.community.common.weiget.date.data;

/**
 * 日期选择器显示的列
 */
public enum Type {
    // 年月日时分
    ALL,
    // 年月
    YEAR_MONTH,
    // 年月日
    YEAR_MONTH_DAY,
    // 时分
    HOURS_MINS
}
