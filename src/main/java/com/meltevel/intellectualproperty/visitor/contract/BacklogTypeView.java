/*
 * View callbacks through which a presenter delivers backlog types and updated backlog values, plus
 * whether and where to update the list.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.mvp.MvpView;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;

public interface BacklogTypeView extends MvpView {
    void showBacklogTypes(BacklogType backlogType);

    void showBacklogUpdate(BacklogValue backlogValue, boolean notifyList, int notifyIndex, String message);
}
