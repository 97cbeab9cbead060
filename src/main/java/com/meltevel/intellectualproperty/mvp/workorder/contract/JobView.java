/*
 * Callbacks a job list screen implements to receive a parsed page of jobs or an error message.
 */
package com.meltevel.intellectualproperty.mvp.workorder.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.job.JobBean;

import java.util.List;

public interface JobView extends BaseView {

    void showJobs(List<JobBean> data);

    void showJobsError(String msg);

}
