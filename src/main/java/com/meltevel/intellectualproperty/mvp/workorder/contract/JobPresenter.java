/*
 * Contract for a presenter that loads one page of jobs, optionally showing progress.
 */
package com.meltevel.intellectualproperty.mvp.workorder.contract;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface JobPresenter extends BasePresenter2 {

    void loadJobs(boolean showProgress, int page);

}
