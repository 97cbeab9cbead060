package com.meltevel.intellectualproperty.bean.workorder;

/**
 * The head of a work-order detail. submitDate is the epoch time in seconds, as text;
 * unpaidFee is null unless a fee waits to be paid.
 */
public class WorkOrderBaseInfo {
    private String jobNo;
    private String busiName;
    private String currentState;
    private String recordChannel;
    private String recordName;
    private String submitName;
    private String submitMobile;
    private String submitDate;
    private String unitName;
    private String totalFee;
    private String ruleUrl;
    private int isSign;
    private UnpaidFee unpaidFee;

    public String getJobNo() {
        return jobNo;
    }

    public String getBusiName() {
        return busiName;
    }

    public String getCurrentState() {
        return currentState;
    }

    public String getRecordChannel() {
        return recordChannel;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getSubmitName() {
        return submitName;
    }

    public String getSubmitMobile() {
        return submitMobile;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public int getIsSign() {
        return isSign;
    }

    public UnpaidFee getUnpaidFee() {
        return unpaidFee;
    }

    /**
     * The fee still to be paid and its pay link.
     */
    public static class UnpaidFee {
        private String money;
        private String payUrl;
        private String feeId;

        public String getMoney() {
            return money;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getFeeId() {
            return feeId;
        }
    }
}
