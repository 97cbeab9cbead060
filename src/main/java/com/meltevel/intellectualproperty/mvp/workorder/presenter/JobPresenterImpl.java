/*
 * Loads one page of jobs for the logged-in user through the shared BacklogRepo and hands the
 * parsed JobBean list to a JobView. The optional progress message is shown from onStart and
 * cleared on either outcome. onDestroy nulls the view, so every callback becomes a no-op
 * afterward.
 */
package com.meltevel.intellectualproperty.mvp.workorder.presenter;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.model.BacklogRepo;
import com.meltevel.intellectualproperty.mvp.workorder.contract.JobPresenter;
import com.meltevel.intellectualproperty.mvp.workorder.contract.JobView;

import java.util.List;

public class JobPresenterImpl implements JobPresenter {
    private JobView view;
    private BacklogRepo model;

    public JobPresenterImpl(JobView view) {
        this.view = view;
        this.model = BacklogRepo.getInstance();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    @Override
    public void loadJobs(final boolean showProgress, int page) {
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        String punitId = userBean.getPunitId();
        String pmuid = userBean.getPmuid();
        // A fixed 0 is passed ahead of the caller's page.
        model.getJobList(view.getContext2(), punitId, pmuid, 0, page, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                // Here the toast is raised when the request reports its start, so it depends on
                // the repository calling onStart.
                if (view == null)
                    return;
                if (showProgress)
                    view.showToast(view.getContext2().getString(R.string.geting));
            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;
                if (showProgress)
                    view.hideProgress();

                view.showJobsError(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                // The reply is parsed with fastjson straight into JobBeans, and the progress
                // message is cleared after the view has the list.
                List<JobBean> array = JSON.parseArray(data, JobBean.class);
                view.showJobs(array);
                if (showProgress)
                    view.hideProgress();
            }
        });
    }

}
