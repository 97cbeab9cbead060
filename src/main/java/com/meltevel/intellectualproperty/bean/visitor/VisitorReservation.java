/*
 * Holds one visitor reservation for review: the unit, the visitor's name and mobile, the building,
 * the plate and face photo, the booked visit time and the review state. It has no logic beyond
 * plain accessors.
 */
package com.meltevel.intellectualproperty.bean.visitor;

import java.io.Serializable;

/**
 * 访客预约；visitTime 为预约到访时间（秒），state 0 待审核，1 已通过，2 已拒绝
 */
public class VisitorReservation implements Serializable {
    private int id;
    /**
     * The unit id is an int here, unlike the text punitId of VisitorRecord.
     */
    private int punitId;
    private String unitName;
    private String name;
    private String mobile;
    private String burName;
    private String plateNum;
    /**
     * The face photo reference is kept as a string; this class neither loads nor checks it.
     */
    private String faceImg;
    /**
     * In seconds, so multiply by 1000 for APIs such as java.util.Date that take milliseconds.
     */
    private long visitTime;
    /**
     * Reads 0, pending, when never set. Values other than 0, 1 and 2 are stored as given, with no
     * check.
     */
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPunitId() {
        return punitId;
    }

    public void setPunitId(int punitId) {
        this.punitId = punitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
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

    public String getBurName() {
        return burName;
    }

    public void setBurName(String burName) {
        this.burName = burName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
