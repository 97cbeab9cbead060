/*
 * View callbacks for a work order detail screen. They show messages, the detail itself, the title,
 * the department and filter state, order and staff lists loaded from a url with a rowguid, and
 * commit type prompts.
 */
package com.meltevel.intellectualproperty.workorder.view;

import androidx.lifecycle.LifecycleOwner;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderDetail;
import com.meltevel.intellectualproperty.em.workorder.WorkOrderCommitType;

public interface WorkOrderDetailView extends BaseView {

    void showMessage(String hint);

    void showDetail(WorkOrderDetail data);

    void showTitle(String value);

    void showDepartment(String name, String departmentIds);

    void showFilter(String value, String eventState);

    void showOrderList(String url, String rowguid);

    void showStaffList(String url, String rowguid);

    void showCommitType(WorkOrderCommitType commitType, String address);

    void showCommitTypeHint(WorkOrderCommitType commitType, String address);

    /**
     * getLifecycleOwner is redeclared from the supertype so that holders of this interface can
     * read the screen's LifecycleOwner directly.
     */
    @Override
    LifecycleOwner getLifecycleOwner();
}
