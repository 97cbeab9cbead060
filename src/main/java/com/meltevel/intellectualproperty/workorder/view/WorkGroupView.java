/*
 * View callbacks for work groups: show the loaded groups, show an empty state, or report a group
 * choice result with its department ids.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.bean.job.WorkGroup;
import com.meltevel.intellectualproperty.base.BaseView;

import java.util.List;

public interface WorkGroupView extends BaseView {

    void showWorkGroups(List<WorkGroup> classesBeans);

    void showEmpty();

    void showGroupResult(String errorMsg, String departmentIds);
}
