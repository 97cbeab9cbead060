/*
 * Contract for the work order screen presenter: loading business types, sub-business entries and
 * job states, and submitting a job request with filters and a remark.
 */
package com.meltevel.intellectualproperty.mvp.workorder.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface WorkOrderPresenter extends BasePresenter2 {

    /**
     * 加载工单业务类型数据
     */
    void loadBusiTypes();

    /**
     * 加载工单子业务数据
     */
    void loadBusiSubList();

    void submitWorkOrder(boolean reqFromIndex, int requestType, String jobId, String busiTypeId, String busiSubId, String regularJobType, String remark);

    /**
     * 加载工单状态列表
     */
    void loadJobStates();

}
