/*
 * Full record of one resident for the management screens, a bean with no logic: every getter
 * returns the stored value and every setter stores what it gets. Codes and their display texts sit
 * side by side, such as cardType and cardTypeStr or nationCode and nation, and are set separately,
 * so nothing keeps a pair in step. Codes use mixed types, strings for type, gender and picState
 * but ints for cardType, houseType and pcategory.
 */
package com.meltevel.intellectualproperty.bean;

import java.util.List;

/**
 * 住户：基本信息、门禁通道授权与扩展信息。type、gender 为数值字符串，*Str 为对应名称；
 * picState：0 未采集，1 成功，-1 不合格，-2 过期
 */
public class ManagerMemberBean {
    /**
     * Int id, read as 0 when unset.
     */
    private int id;
    private String name;
    private String mobile;
    private String idCard;
    private String faceImg;
    /**
     * A string, so a code must be compared as text, e.g. "-1".equals(picState) for unqualified;
     * null when unset, which is not the "0" code.
     */
    private String picState;
    /**
     * Numeric text; Integer.parseInt(type) turns "2" into 2, and throws NumberFormatException on
     * null or non-digits.
     */
    private String type;
    private String typeStr;
    private String gender;
    private String genderStr;
    /**
     * Int, unlike the string-coded type and gender, so it reads as 0 when unset.
     */
    private int cardType;
    private String cardTypeStr;
    /**
     * An int rather than a boolean; unset reads as 0.
     */
    private int isAdmin;
    /**
     * False unless set.
     */
    private boolean openDoorPush;
    /**
     * Held and returned by reference, so adding to the list from getAuthList changes this bean;
     * null until set, not empty.
     */
    private List<AuthBean> authList;
    /**
     * Both ids are strings here, while MemberApplyBean holds burId as a long; Long.parseLong
     * bridges the two.
     */
    private String buId;
    private String burId;
    /**
     * Code and name pairs for nationality and nation are separate fields; setting one leaves its
     * partner unchanged.
     */
    private String nationalityCode;
    private String nationality;
    private String nationCode;
    private String nation;
    private String birthPlace;
    /**
     * Kept as text, not seconds like the times in the article beans; this class does not parse it.
     */
    private String dateOfBirth;
    private int houseType;
    private String houseTypeStr;
    /**
     * Free text as well; check-in, arrival and visa times are not parsed here.
     */
    private String checkInTime;
    /**
     * Int code read as 0 when unset, with its text in pcategoryStr.
     */
    private int pcategory;
    private String pcategoryStr;
    /**
     * String code, unlike the int houseType, with its text in houseSepStateStr.
     */
    private String houseSepState;
    private String houseSepStateStr;
    private String comeTime;
    private String visaValidPeriod;
    /**
     * English surname and given name are two fields, so joining them for display is up to the
     * caller.
     */
    private String engLastName;
    private String engName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    /**
     * Returns the raw text; a null result means no state was set at all.
     */
    public String getPicState() {
        return picState;
    }

    public void setPicState(String picState) {
        this.picState = picState;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderStr() {
        return genderStr;
    }

    public void setGenderStr(String genderStr) {
        this.genderStr = genderStr;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeStr() {
        return cardTypeStr;
    }

    public void setCardTypeStr(String cardTypeStr) {
        this.cardTypeStr = cardTypeStr;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isOpenDoorPush() {
        return openDoorPush;
    }

    public void setOpenDoorPush(boolean openDoorPush) {
        this.openDoorPush = openDoorPush;
    }

    public List<AuthBean> getAuthList() {
        return authList;
    }

    public void setAuthList(List<AuthBean> authList) {
        this.authList = authList;
    }

    public String getBuId() {
        return buId;
    }

    public void setBuId(String buId) {
        this.buId = buId;
    }

    public String getBurId() {
        return burId;
    }

    public void setBurId(String burId) {
        this.burId = burId;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public int getPcategory() {
        return pcategory;
    }

    public void setPcategory(int pcategory) {
        this.pcategory = pcategory;
    }

    public String getPcategoryStr() {
        return pcategoryStr;
    }

    public void setPcategoryStr(String pcategoryStr) {
        this.pcategoryStr = pcategoryStr;
    }

    public String getHouseSepState() {
        return houseSepState;
    }

    public void setHouseSepState(String houseSepState) {
        this.houseSepState = houseSepState;
    }

    public String getHouseSepStateStr() {
        return houseSepStateStr;
    }

    public void setHouseSepStateStr(String houseSepStateStr) {
        this.houseSepStateStr = houseSepStateStr;
    }

    public String getComeTime() {
        return comeTime;
    }

    public void setComeTime(String comeTime) {
        this.comeTime = comeTime;
    }

    public String getVisaValidPeriod() {
        return visaValidPeriod;
    }

    /**
     * Stored as given; no format or range check.
     */
    public void setVisaValidPeriod(String visaValidPeriod) {
        this.visaValidPeriod = visaValidPeriod;
    }

    public String getEngLastName() {
        return engLastName;
    }

    public void setEngLastName(String engLastName) {
        this.engLastName = engLastName;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }
}
