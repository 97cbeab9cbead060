package com.meltevel.intellectualproperty.mvp.passcode.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface PassCodeOwnerInfoPresenter extends BasePresenter2 {

    /**
     * Loads the owners of the room a scanned owner pass code names.
     */
    void getOwnerInfo(int ruid);
}
