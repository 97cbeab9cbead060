/*
 * Presenter contract with one operation, selectPoint, which takes a record id.
 */
package com.meltevel.intellectualproperty.patrol.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PatrolPointPresenter extends BasePresenter2 {
    void selectPoint(int recordId);
}
