/*
 * Enumerates the kinds of personal attribute. Each constant carries the numeric type code sent
 * when fetching that attribute's list and the title shown on its picker. The codes run from 1 to 9
 * in declaration order.
 */
package com.meltevel.intellectualproperty.bean.common;

/**
 * 人员属性类别：val 为请求 getPeopleAttrTypeList 的 type，hint 为选择框标题
 */
public enum PeopleAttrType {
    TempPassType(1, "请选择类型"),
    Gender(2, "请选择性别"),
    PeopleType(3, "请选择住户类型"),
    CardType(4, "请选择证件类型"),
    Nationality(5, "请选择国籍"),
    Nation(6, "请选择民族"),
    HouseType(7, "请选择房屋类型"),
    PeopleCategory(8, "请选择人员类别"),
    HouseSepState(9, "请选择人户分离状态");

    private final int val;
    private final String hint;

    PeopleAttrType(int val, String hint) {
        this.val = val;
        this.hint = hint;
    }

    public int getVal() {
        return val;
    }

    public String getHint() {
        return hint;
    }
}
