/*
 * Holds what the pass dialog shows and shares. Apart from getTime, every member only stores or
 * returns a field.
 */
package com.meltevel.intellectualproperty.bean.visitor;

/**
 * 通行码对话框展示的数据：二维码（code、QRCodeMsg）或车牌，以及分享用的链接和短信内容
 */
public class VisitorRecordResult {
    private boolean showRecord;
    private String carPlate;
    private String mobile;
    private String punitName;
    /**
     * beginDate and validDate have setters but no getters. They are read only through getTime, so
     * set both before calling it.
     */
    private String beginDate;
    private String validDate;
    private String code;
    /**
     * The field names start in capitals, so the accessors are getQRCodeMsg and the like, not
     * getQrcodeMsg as in VisitorRecord.
     */
    private String QRCodeMsg;
    private String QRCodeUrl;
    private String SMSMsg;

    public boolean isShowRecord() {
        return showRecord;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public String getCarPlate() {
        return carPlate;
    }

    public void setCarPlate(String carPlate) {
        this.carPlate = carPlate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPunitName() {
        return punitName;
    }

    public void setPunitName(String punitName) {
        this.punitName = punitName;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQRCodeMsg() {
        return QRCodeMsg;
    }

    public void setQRCodeMsg(String QRCodeMsg) {
        this.QRCodeMsg = QRCodeMsg;
    }

    public String getQRCodeUrl() {
        return QRCodeUrl;
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public String getSMSMsg() {
        return SMSMsg;
    }

    public void setSMSMsg(String SMSMsg) {
        this.SMSMsg = SMSMsg;
    }

    /**
     * 有效日期：生效时间至失效时间
     */
    public String getTime() {
        // Joins the two dates with " 至 " between them: beginDate "A" and validDate "B" give "A 至
        // B". The dates are already text, so no formatting happens here.
        return beginDate + " 至 " + validDate;
    }
}
