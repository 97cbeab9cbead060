/*
 * Immutable result of the resident extra-info form, built in one constructor call and read only
 * through getters. Each attribute picked from a list is stored either as a code string or as an
 * int id, depending on the attribute. Dates are stored as yyyy-MM-dd text and are never parsed
 * here.
 */
package com.meltevel.intellectualproperty.bean.common;

/**
 * 住户扩展信息表单的结果：属性为编码或 id（未选为空串或 -1），日期为 yyyy-MM-dd
 */
public class MemberInfoEditResult {
    /**
     * nationCode and nationalityCode hold codes, not ids, so an unselected one is an empty string
     * rather than -1.
     */
    private String nationCode;
    private String nationalityCode;
    private String birthPlace;
    private String dateOfBirth;
    /**
     * houseType and peopleCategory are the two id-valued attributes, so when nothing is chosen
     * they hold -1 instead of an empty string.
     */
    private int houseType;
    private String checkInTime;
    private int peopleCategory;
    private String houseSepState;
    private String comeTime;
    private String engLastName;
    private String engName;
    private String visaValidPeriod;

    /**
     * All twelve parameters are positional, and most of them are Strings. A swapped pair of
     * arguments still compiles, so keep call sites in the same order as the fields.
     */
    public MemberInfoEditResult(String nationCode, String nationalityCode, String birthPlace, String dateOfBirth,
                                int houseType, String checkInTime, int peopleCategory, String houseSepState,
                                String comeTime, String engLastName, String engName, String visaValidPeriod) {
        this.nationCode = nationCode;
        this.nationalityCode = nationalityCode;
        this.birthPlace = birthPlace;
        this.dateOfBirth = dateOfBirth;
        this.houseType = houseType;
        this.checkInTime = checkInTime;
        this.peopleCategory = peopleCategory;
        this.houseSepState = houseSepState;
        this.comeTime = comeTime;
        this.engLastName = engLastName;
        this.engName = engName;
        this.visaValidPeriod = visaValidPeriod;
    }

    public String getNationCode() {
        return nationCode;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public int getPeopleCategory() {
        return peopleCategory;
    }

    public String getHouseSepState() {
        return houseSepState;
    }

    public String getComeTime() {
        return comeTime;
    }

    public String getEngLastName() {
        return engLastName;
    }

    public String getEngName() {
        return engName;
    }

    public String getVisaValidPeriod() {
        return visaValidPeriod;
    }
}
