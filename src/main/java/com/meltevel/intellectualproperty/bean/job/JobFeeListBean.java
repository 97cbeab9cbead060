package com.meltevel.intellectualproperty.bean.job;

import java.util.List;

/**
 * The charges of one work order; submitDate is the epoch time in seconds, as text.
 */
public class JobFeeListBean {
    private String jobNo;
    private String submitDate;
    private String totalMoney;
    private List<JobFeeDetailBean> detail;

    public String getJobNo() {
        return jobNo;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public List<JobFeeDetailBean> getDetail() {
        return detail;
    }
}
