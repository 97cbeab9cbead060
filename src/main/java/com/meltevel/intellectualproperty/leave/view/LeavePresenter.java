/*
 * Operations on top of BasePresenter2: submitting a leave with its time range, and loading the
 * people attributes of one PeopleAttrType.
 */
package com.meltevel.intellectualproperty.leave.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;

public interface LeavePresenter extends BasePresenter2 {

    void submitLeave(String burId, int buId, int leaveType, String reason, long startTime, long endTime);

    void loadPeopleAttrs(PeopleAttrType peopleAttrType);
}
