/*
 * Carries one visitor pass for listing and detail: who visits, the unit and building visited, the
 * plate, the type, the validity window, the use count and the state. It also holds the share data
 * (code, QR text, QR link, SMS text), which appears again in VisitorRecordResult. It only stores
 * values. state and visitorType keep raw numbers beside their display strings stateStr and
 * typeStr, which are set separately and not derived here.
 */
package com.meltevel.intellectualproperty.bean.visitor;

import java.io.Serializable;

/**
 * 访客记录；beginTime、validTime 为通行有效期（秒），useCount 为可用次数（-1 不限），state 0 未到访，1 已到访，2 已离开
 */
public class VisitorRecord implements Serializable {
    private int id;
    /**
     * The unit id is text here, while VisitorReservation keeps its punitId as an int, so moving
     * between the two needs a parse.
     */
    private String punitId;
    private String vname;
    private String vmobile;
    private String faceImg;
    private int burId;
    private String burName;
    private String plateNum;
    private int visitorType;
    private String typeStr;
    /**
     * beginTime and validTime are both in seconds, so multiply by 1000 before passing them to APIs
     * that take milliseconds, such as java.util.Date.
     */
    private long beginTime;
    private long validTime;
    /**
     * -1 means no limit, so a check such as useCount > 0 would treat an unlimited pass as used up;
     * test for -1 first.
     */
    private int useCount;
    /**
     * A per-record boolean, whereas VisitorConfig keeps the project-wide switch as an int where
     * only 1 counts as on.
     */
    private boolean outConfirm;
    private String remark;
    /**
     * Raw state number. stateStr holds the text to show, and this class does not keep the two in
     * step.
     */
    private int state;
    private String stateStr;
    /**
     * This field and the three after it match code, QRCodeMsg, QRCodeUrl and SMSMsg in
     * VisitorRecordResult, but nothing here copies them across.
     */
    private String code;
    private String qrcodeMsg;
    private String qrcodeUrl;
    private String smsMsg;
    private String unitName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPunitId() {
        return punitId;
    }

    public void setPunitId(String punitId) {
        this.punitId = punitId;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getVmobile() {
        return vmobile;
    }

    public void setVmobile(String vmobile) {
        this.vmobile = vmobile;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getBurId() {
        return burId;
    }

    public void setBurId(int burId) {
        this.burId = burId;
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

    public int getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public boolean isOutConfirm() {
        return outConfirm;
    }

    public void setOutConfirm(boolean outConfirm) {
        this.outConfirm = outConfirm;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQrcodeMsg() {
        return qrcodeMsg;
    }

    public void setQrcodeMsg(String qrcodeMsg) {
        this.qrcodeMsg = qrcodeMsg;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public String getSmsMsg() {
        return smsMsg;
    }

    public void setSmsMsg(String smsMsg) {
        this.smsMsg = smsMsg;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
