/*
 * Operations for paging and keyword-searching leave records and deleting one, on top of
 * BasePresenter2.
 */
package com.meltevel.intellectualproperty.leave.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface TempPassPresenter extends BasePresenter2 {

    void loadLeaves(String burId, int leaveType, String keyword, boolean refresh, int page);

    void deleteLeave(int liveId);
}
