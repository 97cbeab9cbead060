/*
 * Holds one fee entry: the bu, bue and bur ids and names, a person's id, name and mobile, an
 * amount, a payUrl, a record count and a unit name. Gson reads them from JSON, with two fields
 * renamed by annotation. Two getters build display text: the area with a square-metre suffix, and
 * a house name joined from the three name parts. Every other getter returns the stored value.
 */
package com.meltevel.intellectualproperty.bean.propertyfee;

import com.google.gson.annotations.SerializedName;
import com.meltevel.community.common.util.StringUtils;

import java.io.Serializable;

public class PropertyFee implements Serializable {
    private String areaSize;
    private long buId;
    private String buName;
    private long bueId;
    private String bueName;
    /**
     * Gson reads and writes this field under the JSON key roomId, not burId. Renaming the field
     * keeps the mapping, but changing the annotation breaks it.
     */
    @SerializedName("roomId")
    private long burId;
    private String burName;
    private String mobile;
    private double money;
    private String payUrl;
    private long peopleId;
    /**
     * Gson maps this field to the JSON key pname.
     */
    @SerializedName("pname")
    private String peopleName;
    private int recCount;
    private String unitName;

    public String getAreaSize() {
        return areaSize;
    }

    /**
     * Returns an empty string when StringUtils.isEmpty reports areaSize as empty. Otherwise it
     * appends "m" and a superscript two, so "85.5" becomes "85.5m²". The value is never parsed, so
     * non-numeric text passes through unchanged.
     */
    public String getAreaSizeStr() {
        if (StringUtils.isEmpty(areaSize)) return "";
        return String.format("%sm\u00b2", areaSize);
    }

    public long getBuId() {
        return buId;
    }

    public String getBuName() {
        return buName;
    }

    public long getBueId() {
        return bueId;
    }

    public String getBueName() {
        return bueName;
    }

    public long getBurId() {
        return burId;
    }

    public String getBurName() {
        return burName;
    }

    /**
     * Joins the three names with no separator, so "A", "3" and "201" give "A3201". Under Java
     * string concatenation a null part becomes the text "null".
     */
    public String getHouseName() {
        return buName + bueName + burName;
    }

    public String getMobile() {
        return mobile;
    }

    public double getMoney() {
        return money;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public long getPeopleId() {
        return peopleId;
    }

    public String getPeopleName() {
        return peopleName;
    }

    public int getRecCount() {
        return recCount;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setAreaSize(String areaSize) {
        this.areaSize = areaSize;
    }

    public void setBuId(long buId) {
        this.buId = buId;
    }

    public void setBuName(String buName) {
        this.buName = buName;
    }

    public void setBueId(long bueId) {
        this.bueId = bueId;
    }

    public void setBueName(String bueName) {
        this.bueName = bueName;
    }

    public void setBurId(long burId) {
        this.burId = burId;
    }

    public void setBurName(String burName) {
        this.burName = burName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public void setPeopleId(long peopleId) {
        this.peopleId = peopleId;
    }

    public void setPeopleName(String peopleName) {
        this.peopleName = peopleName;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
