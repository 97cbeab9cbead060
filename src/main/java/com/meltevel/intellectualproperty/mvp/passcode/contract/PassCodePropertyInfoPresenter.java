package com.meltevel.intellectualproperty.mvp.passcode.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PassCodePropertyInfoPresenter extends BasePresenter2 {

    /**
     * Loads the staff member a scanned staff pass code names.
     */
    void getPropertyInfo(String pmuid);
}
