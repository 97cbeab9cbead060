/*
 * Shows a paged list of pending work orders with pull-to-refresh and load-more, fetched through a
 * JobPresenter that answers through the JobView methods here. Every request goes through loadData,
 * which sets the loading flag, and showJobs or showJobsError clears it again. Each caller sets
 * pageNo and refreshState before a request, and the result callbacks read them to replace the
 * list, append to it or step the page back. Tapping a row opens the job detail route, its call
 * button dials the submitter, and a JOB_STATE event reloads from the first page.
 */
package com.meltevel.intellectualproperty.module.workorder.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.mvp.workorder.contract.JobPresenter;
import com.meltevel.intellectualproperty.mvp.workorder.contract.JobView;
import com.meltevel.intellectualproperty.mvp.workorder.presenter.JobPresenterImpl;
import com.meltevel.intellectualproperty.module.workorder.adapter.WorkOrderListAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/WorkOrder/List")
public class WorkOrderListActivity extends AppActivity implements JobView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private WorkOrderListAdapter adapter;
    private JobPresenter presenter;
    /**
     * Tells showJobs and showJobsError which request a result answers: INIT for the first load or
     * an event reload, REFRESH for pull-down, MORE for load-more.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * Page number of the latest request, starting at 1; INIT and REFRESH reset it, MORE increments
     * it, and a failed MORE request decrements it again.
     */
    private int pageNo = 1;
    /**
     * True from loadData until a result or error callback arrives; the refresh and load-more
     * gestures are turned away while it is set, so their requests do not overlap.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.workorder_activity_my_list;
    }

    @Override
    public void initData() {
        presenter = new JobPresenterImpl(this);
        pageNo = 1;
        refreshState = RefreshStateEm.INIT;
        // Only this first load passes true for the presenter's loading indicator; every other call
        // site passes false and relies on the refresh header or footer.
        loadData(true);
    }

    @Override
    public void initView() {
        setHeaderTitle("待办工单");
        setHeaderStyle(0);

        StatusBarHelper.apply(this, mRefreshLayout, true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh that starts while another request is in flight is closed at once as
                // failed, so the header does not wait for a result that belongs to the other
                // request.
                if (!loading) {
                    pageNo = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadData(false);
                } else
                    mRefreshLayout.finishRefresh(false);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // The page advances before the request. For example, with pages 1 and 2 shown
                    // pageNo becomes 3, and showJobsError sets it back to 2 if that call fails.
                    pageNo++;
                    refreshState = RefreshStateEm.MORE;
                    loadData(false);
                } else
                    mRefreshLayout.finishLoadMore(false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getHostActivity();
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, R.drawable.divider_transparent));
        mRecyclerView.setItemAnimator(null);
        // The adapter starts empty; showJobs later fills it through setNewData or addData.
        List<JobBean> jobs = new ArrayList<>();
        adapter = new WorkOrderListAdapter(jobs);
        adapter.bindToRecyclerView(mRecyclerView);

        // Load-more stays off until showJobs receives a non-empty first page or refresh, so an
        // empty screen cannot ask for page 2.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from llContainer and btnCall, which WorkOrderListAdapter
                // registers in convert.
                JobBean job = (JobBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer:
                        // Opens the detail screen and passes the job id under the key "Id".
                        ARouter.getInstance().build("/Job/Detail").withString("Id", job.getId()).navigation();
                        break;
                    case R.id.btnCall:
                        startActivity(CallIntents.makeCallIntent(job.getSubmitMobile()));
                        break;
                }
            }
        });
    }

    /**
     * The flag is set before the presenter is asked for pageNo, so a gesture arriving during the
     * call is turned away.
     */
    private void loadData(boolean showLoading) {
        loading = true;
        presenter.loadJobs(showLoading, pageNo);
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String s) {
        showLoading(s);
    }

    @Override
    public void showError(String s) {
        showToastMessage(s);
    }

    @Override
    public void showJobs(List<JobBean> jobs) {
        // A null result is treated as an empty page, so the size checks below never see null.
        if (jobs == null)
            jobs = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                adapter.setNewData(jobs);
                // The empty view is attached only in INIT mode, so it appears when the first load
                // returns no rows.
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(jobs);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                // An empty MORE page keeps the existing rows and marks the footer as having no
                // more data instead of appending.
                if (jobs.size() > 0) {
                    adapter.addData(jobs);
                    mRefreshLayout.finishLoadMore();
                } else
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                break;
        }
        // Load-more is switched off only when a first page or refresh returns no rows. For
        // example, a refresh returning 0 jobs disables it, while any MORE result, even an empty
        // one, leaves it on and relies on the no-more-data footer.
        if (refreshState != RefreshStateEm.MORE && jobs.size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        }
        loading = false;
    }

    @Override
    public void showJobsError(String error) {
        showToastMessage(error);
        loading = false;
        // Only the gesture states have a header or footer to close; an INIT failure leaves the
        // list as it was.
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                // Undoes the increment made in onLoadMore, so the next load-more asks for the same
                // page again.
                pageNo--;
                mRefreshLayout.finishLoadMore(false);
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected void eventBus(BaseEvent event) {
        super.eventBus(event);
        switch (event.getType()) {
            case JOB_STATE:
                // A JOB_STATE event reloads page 1 in INIT mode and replaces the whole list, so
                // changed job states show without a manual refresh.
                pageNo = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if the screen is destroyed before initData ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
