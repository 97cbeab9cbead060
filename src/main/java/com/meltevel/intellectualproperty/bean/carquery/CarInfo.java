/*
 * Mutable record of one registered vehicle from a car query: its plate, owner name and mobile,
 * house, vehicle type label, parking space and validity date. Every field has a plain getter and
 * setter, and nothing is validated or converted, so all values come back exactly as they were set.
 */
package com.meltevel.intellectualproperty.bean.carquery;

/**
 * 登记的车辆：车牌、车主、房屋、车辆类型、车位与有效期（yyyy-MM-dd）
 */
public class CarInfo {
    private int id;
    private String plateNum;
    private String ownerName;
    private String mobile;
    private String burName;
    private String carTypeStr;
    private String parkingSpace;
    /**
     * Held as yyyy-MM-dd text. Any comparison with the current date has to parse it first, because
     * it is never parsed here.
     */
    private String validDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBurName() {
        return burName;
    }

    public void setBurName(String burName) {
        this.burName = burName;
    }

    public String getCarTypeStr() {
        return carTypeStr;
    }

    public void setCarTypeStr(String carTypeStr) {
        this.carTypeStr = carTypeStr;
    }

    public String getParkingSpace() {
        return parkingSpace;
    }

    public void setParkingSpace(String parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
