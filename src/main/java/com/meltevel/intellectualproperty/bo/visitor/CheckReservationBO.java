/*
 * Holds the pass data produced when a reservation is approved as six plain strings, each set and
 * read through its own getter and setter with no checks or conversion.
 */
package com.meltevel.intellectualproperty.bo.visitor;

/**
 * 预约审核通过后生成的通行码；beginDate、validDate 为 yyyy-MM-dd HH:mm
 */
public class CheckReservationBO {
    /**
     * Both dates stay as text: nothing here parses them, checks them against the stated pattern,
     * or checks that validDate comes after beginDate, so a null or malformed value passes through
     * unchanged.
     */
    private String beginDate;
    private String validDate;
    /**
     * The pass code, the QR text, the QR link and the SMS text are independent fields; setting one
     * never fills or clears another.
     */
    private String code;
    private String qrcodeMsg;
    private String qrcodeUrl;
    private String smsMsg;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getValidDate() {
        return validDate;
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
}
