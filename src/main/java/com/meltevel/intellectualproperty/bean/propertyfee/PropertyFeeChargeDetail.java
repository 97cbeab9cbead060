/*
 * Holds one fee charge line as plain fields: the bu, bue and bur ids and names, a fee name and
 * type code, a begin and end date, several money amounts and a state code. Three getters derive
 * display text. getDateStr turns the two dates into a range, while getFeeTypeStr and getStateStr
 * map integer codes to fixed labels and return an empty string for codes they don't know. Gson
 * annotations rename two fields for JSON. Unlike the other fee bean, this class does not implement
 * Serializable.
 */
package com.meltevel.intellectualproperty.bean.propertyfee;

import com.google.gson.annotations.SerializedName;
import com.meltevel.community.common.util.DateFormatter;

public class PropertyFeeChargeDetail {
    /**
     * A 0 in either beginDate or endDate makes getDateStr return a dash instead of a range.
     */
    private long beginDate;
    /**
     * breachMoney, guaranteedRent, offsetMoney, quantity and reliefMoney are kept as strings
     * exactly as received, while payMoney, payOfMoney, pointProp and turnover are doubles. No
     * getter converts between the two forms.
     */
    private String breachMoney;
    private long buId;
    private String buName;
    private long bueId;
    private String bueName;
    /**
     * Gson maps this field to the JSON key roomId, as in PropertyFee.
     */
    @SerializedName("roomId")
    private long burId;
    private String burName;
    private long endDate;
    private String feeName;
    private int feeType;
    private String guaranteedRent;
    private long id;
    private int isPoint;
    private String offsetMoney;
    private double payMoney;
    private double payOfMoney;
    private long period;
    private double pointProp;
    private String quantity;
    /**
     * Gson maps this field to the capitalised JSON key RateStr. Without the annotation, Gson's
     * default naming would look for rateStr instead.
     */
    @SerializedName("RateStr")
    private String rateStr;
    private String reliefMoney;
    private int state;
    private long termId;
    private double turnover;
    private String unitName;

    public long getBeginDate() {
        return beginDate;
    }

    public String getBreachMoney() {
        return breachMoney;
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
     * If either date is 0, the whole range prints as "-" rather than as a single real date.
     * Otherwise each value is multiplied by 1000L and formatted with the pattern yyyy-MM-dd, and
     * the two results are joined by a fixed separator with a space on each side. For example, a
     * beginDate of 86400 is passed to the formatter as 86400000.
     */
    public String getDateStr() {
        if (beginDate == 0 || endDate == 0) return "-";
        // dates are stored in seconds
        return DateFormatter.formatMillis(beginDate * 1000L, "yyyy-MM-dd") + " \u81f3 " + DateFormatter.formatMillis(endDate * 1000L, "yyyy-MM-dd");
    }

    public long getEndDate() {
        return endDate;
    }

    public String getFeeName() {
        return feeName;
    }

    public int getFeeType() {
        return feeType;
    }

    /**
     * Maps codes 1 to 6 to fixed labels. Code 0, which is the default for an unset field, and any
     * other code both return an empty string, so callers can't tell an unknown code from an unset
     * one.
     */
    public String getFeeTypeStr() {
        switch (feeType) {
            case 1:
                return "\u5468\u671f\u6027\u8d39\u7528";
            case 2:
                return "\u4eea\u8868\u7c7b\u8d39\u7528";
            case 3:
                return "\u4e34\u65f6\u6027\u8d39\u7528";
            case 4:
                return "\u62bc\u91d1\u6027\u8d39\u7528";
            case 5:
                return "\u9884\u6536\u6027\u8d39\u7528";
            case 6:
                return "\u505c\u8f66\u8d39\u7528";
            default:
                return "";
        }
    }

    public String getGuaranteedRent() {
        return guaranteedRent;
    }

    public long getId() {
        return id;
    }

    public int getIsPoint() {
        return isPoint;
    }

    public String getOffsetMoney() {
        return offsetMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public double getPayOfMoney() {
        return payOfMoney;
    }

    public long getPeriod() {
        return period;
    }

    public double getPointProp() {
        return pointProp;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRateStr() {
        return rateStr;
    }

    public String getReliefMoney() {
        return reliefMoney;
    }

    public int getState() {
        return state;
    }

    /**
     * Maps codes 0 to 5 to fixed labels. Unlike getFeeTypeStr, code 0 has a label here, so an
     * unset state still shows text. Codes outside 0 to 5 return an empty string.
     */
    public String getStateStr() {
        switch (state) {
            case 0:
                return "\u672a\u53d1\u5e03";
            case 1:
                return "\u5df2\u53d1\u5e03";
            case 2:
                return "\u5df2\u652f\u4ed8";
            case 3:
                return "\u5df2\u9000\u6b3e";
            case 4:
                return "\u5df2\u4f5c\u5e9f";
            case 5:
                return "\u4ee3\u6263\u4e2d";
            default:
                return "";
        }
    }

    public long getTermId() {
        return termId;
    }

    public double getTurnover() {
        return turnover;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public void setBreachMoney(String breachMoney) {
        this.breachMoney = breachMoney;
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

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public void setFeeType(int feeType) {
        this.feeType = feeType;
    }

    public void setGuaranteedRent(String guaranteedRent) {
        this.guaranteedRent = guaranteedRent;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsPoint(int isPoint) {
        this.isPoint = isPoint;
    }

    public void setOffsetMoney(String offsetMoney) {
        this.offsetMoney = offsetMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayOfMoney(double payOfMoney) {
        this.payOfMoney = payOfMoney;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void setPointProp(double pointProp) {
        this.pointProp = pointProp;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public void setReliefMoney(String reliefMoney) {
        this.reliefMoney = reliefMoney;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTermId(long termId) {
        this.termId = termId;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
