/*
 * View callbacks that show an audit status with a hint and refresh the audit list.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.base.BaseView;

public interface WorkOrderAuditView extends BaseView {

    void showAuditResult(String status, String hint);

    void refreshAuditList();
}
