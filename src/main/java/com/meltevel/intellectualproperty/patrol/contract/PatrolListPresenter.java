/*
 * Presenter contract for a patrol list: change the state of a selected record, and refresh the
 * list.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PatrolListPresenter extends BasePresenter2 {

    void changePatrolState(int selectedRecordId);

    void refreshPatrolList();
}
