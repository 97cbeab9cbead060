/*
 * Callbacks the work order screen implements. Each kind of data (jobs, business types,
 * sub-business entries and job states) has a show method and an error method. The last three error
 * methods also receive an error code, which may be empty.
 */
package com.meltevel.intellectualproperty.mvp.workorder.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderState;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderType;

import java.util.List;

public interface WorkOrderView extends BaseView {

    void showJobs(List<JobBean> data);

    void showJobsError(String msg);

    void showBusiTypes(List<WorkOrderType> data);

    void showBusiTypeError(String code, String msg);

    void showBusiSubList(List<WorkOrderType> data);

    void showBusiSubError(String code, String msg);

    void showJobStates(List<WorkOrderState> data);

    void showJobStateError(String code, String msg);

}
