/*
 * Searches work orders by keyword on top of BaseSearchActivity, which drives paging and calls
 * requestData with a page index and a keyword. requestData sends only the keyword to the same work
 * order presenter the list screen uses. showJobs and showJobsError hand the outcome back to the
 * base class through onDataLoaded and finishLoading. The screen registers with EventBus before it
 * is created, reloads its results on a JOB_STATE event, and unregisters when destroyed.
 */
package com.meltevel.intellectualproperty.module.workorder.activity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderState;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderType;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderPresenter;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderView;
import com.meltevel.intellectualproperty.mvp.workorder.presenter.WorkOrderPresenterImpl;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.workorder.adapter.WorkOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/WorkOrder/AllSearch")
public class WorkOrderAllSearchActivity extends BaseSearchActivity implements WorkOrderView {

    @Override
    public BaseQuickAdapter<?, BaseViewHolder> createAdapter() {
        // The adapter starts with an empty list. Row taps behave as on the list screen: the call
        // button dials the submitter's mobile number, and the row container opens the job detail
        // screen with the job's "Id".
        WorkOrderListAdapter adapter = new WorkOrderListAdapter(new ArrayList<JobBean>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                JobBean job = (JobBean)adapter.getItem(position);
                switch (view.getId()){
                    case R.id.btnCall:
                        startActivity(CallIntents.getDialIntent(job.getSubmitMobile()));
                        break;
                    case R.id.llContainer:
                        Postcard card = ARouter.getInstance().build("/Job/Detail");
                        card.withString("Id", job.getId());
                        card.navigation();
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected String getSearchHint() {
        return "请输入提单人手机号码或提单内容";
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getActivity();
        return new RecyclerViewDivider(this, LinearLayout.VERTICAL, R.drawable.divider_transparent);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returning true lets the base class request pages after the first.
        return true;
    }

    @Override
    public void requestData(int pageIndex, String keyword) {
        // The loading flag and the type, house, state and channel filters are passed as false and
        // null, so only the page and the keyword affect the result.
        presenter.submitWorkOrder(false, pageIndex, null, null, null, keyword, null);
    }

    @Override
    public void hideProgress() {
        releaseResources();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showToast(String message) {
        showWaitDialog(message);
    }

    /**
     * The filter callbacks are left empty because this screen never calls loadBusiTypes,
     * loadJobStates or loadBusiSubList.
     */
    @Override
    public void showBusiTypes(List<WorkOrderType> states) {

    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showJobs(List<JobBean> data) {
        // Each result page goes to the base class, which decides whether to replace or append it.
        onDataLoaded(data);
    }

    @Override
    public void showJobsError(String message) {
        finishLoading(message);
    }

    @Override
    public void showJobStates(List<WorkOrderState> states) {

    }

    @Override
    public void showBusiTypeError(String title, String message) {

    }

    @Override
    public void showBusiSubList(List<WorkOrderType> states) {

    }

    @Override
    public void showBusiSubError(String title, String message) {

    }

    @Override
    public void showJobStateError(String title, String message) {

    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created after the base initData has run.
        presenter = new WorkOrderPresenterImpl(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    private WorkOrderPresenter presenter;

    @Override
    protected void onPreCreate() {
        // Registering in onPreCreate makes events posted while the screen is being built reach
        // onBaseEvent; onDestroy unregisters.
        super.onPreCreate();
        EventBus.getDefault().register(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event){
        switch (event.getType()){
            case JOB_STATE:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(presenter != null) presenter.onDestroy();
    }
}
