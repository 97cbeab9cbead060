/*
 * Callbacks a work order edit screen implements for loaded edit data, its load error, and the
 * outcome of submitting the order.
 */
package com.meltevel.intellectualproperty.mvp.workorder.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderEditData;

public interface WorkOrderEditView extends BaseView {

    void showEditData(WorkOrderEditData data);

    void onEditDataError(String msg);

    void onSubmitSucceeded();

    void onSubmitError(String msg);

}
