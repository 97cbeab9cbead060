/*
 * Lists work orders page by page, with pull-to-refresh, load-more and four filters: house, type,
 * state and entry channel. Every request goes through loadData, which passes the current page and
 * all four filter ids to the presenter. The presenter answers through the WorkOrderView callbacks,
 * where showJobs and showJobsError act on refreshState to replace the list, append to it or finish
 * the refresh layout. Choosing a filter in a dialog, returning from the house picker, or receiving
 * a JOB_STATE event resets to page 1 in INIT state. isLoading lets refresh and load-more gestures
 * start a request only when no other request is pending.
 */
package com.meltevel.intellectualproperty.module.workorder.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderState;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderType;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderPresenter;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderView;
import com.meltevel.intellectualproperty.mvp.workorder.presenter.WorkOrderPresenterImpl;
import com.meltevel.intellectualproperty.module.workorder.adapter.WorkOrderListAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/WorkOrder/AllList")
public class WorkOrderAllListActivity extends AppActivity implements WorkOrderView {

    @Override
    public void showBusiSubError(String title, String message) {
        showMessage(message);
    }

    @Override
    public void showJobStates(final List<WorkOrderState> states) {
        dismissLoading();
        // The chosen position indexes back into the states list that filled the dialog, and that
        // entry's key becomes the state filter. The other filters keep their values, and the list
        // reloads from page 1 without the loading indicator.
        DialogFactory.showListDialog(this, "选择状态", WorkOrderState.toList(states), new OptionClickListener() {
            @Override
            public void onClick(String value, int position) {
                WorkOrderState state = states.get(position);
                stateId = state.getKey();
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(false);
            }
        });
    }

    @Override
    public void showBusiTypeError(String title, String message) {
        showMessage(message);
    }

    @Override
    public void showJobStateError(String title, String message) {
        showMessage(message);
    }

    /**
     * Marks a request as pending; showJobs and showJobsError clear the flag again. The keyword
     * argument is always null on this screen, so only the four filter ids narrow the result, and
     * each of them stays null until the user picks a value.
     */
    private void loadData(boolean showLoading){
        isLoading = true;
        presenter.submitWorkOrder(showLoading, pageIndex, typeId, houseId, stateId, null, channelId);
    }
    @Override
    public void hideProgress() {
        hideProgressDialog();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void showBusiSubList(final List<WorkOrderType> states) {
        dismissLoading();
        // The entry channel choice stores the picked type's numeric id as text in channelId, so id
        // 3 becomes "3", and the list reloads from page 1.
        DialogFactory.showListDialog(this, "选择录入渠道", WorkOrderType.toList(states), new OptionClickListener() {
            @Override
            public void onClick(String value, int position) {
                WorkOrderType type = states.get(position);
                channelId = String.valueOf(type.getId());
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(false);
            }
        });
    }

    @Override
    public void showBusiTypes(final List<WorkOrderType> types) {
        dismissLoading();
        // Follows the same flow as the channel dialog, but the picked id goes into typeId.
        DialogFactory.showListDialog(this, "选择类型", WorkOrderType.toList(types), new OptionClickListener() {
            @Override
            public void onClick(String value, int position) {
                WorkOrderType type = types.get(position);
                typeId = String.valueOf(type.getId());
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(false);
            }
        });
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showJobs(List<JobBean> data) {
        // A null reply is treated as an empty page so the size checks below still work.
        if(data == null){
            data = new ArrayList<>();
        }

        switch (refreshState){
            // INIT replaces the rows and sets the data_empty_view layout, which the adapter shows
            // when the list has no rows.
            case INIT:
                adapter.setNewData(data);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(data);
                mRefreshLayout.finishRefresh();
                break;
            // A non-empty MORE page is appended to the list. An empty one leaves the list
            // unchanged and ends load-more with the no-more-data state.
            case MORE:
                if(data.size() > 0){
                    adapter.addData(data);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }

        // An empty INIT or REFRESH result switches load more and auto load more off. Any other
        // result, including an empty MORE page, switches them on.
        if(refreshState != RefreshStateEm.MORE && data.size() == 0){
            // With no rows on page 1 there is no later page to ask for, so load-more stays off
            // until a non-empty INIT or REFRESH reply arrives.
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        }else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        }

        isLoading = false;
    }

    @Override
    public void showJobsError(String message) {
        showMessage(message);
        isLoading = false;

        // If a load-more request fails, the page number it advanced is stepped back. For example,
        // a load-more from page 2 asked for page 3; after the failure pageIndex returns to 2, so
        // the next load-more asks for page 3 again. An INIT failure only shows the message.
        switch (refreshState){
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                pageIndex--;
                mRefreshLayout.finishLoadMore(false);
                break;
        }
    }

    @Override
    protected void eventBus(BaseEvent event) {
        super.eventBus(event);
        // A JOB_STATE event reloads page 1 and keeps the current filters.
        switch (event.getType()){
            case JOB_STATE:
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                loadData(false);
                break;
        }
    }

    private WorkOrderListAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvRoom)
    TextView tvRoom;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvRecordChannel)
    TextView tvRecordChannel;

    /**
     * Tells showJobs and showJobsError what the pending request was: INIT for the first load or a
     * filter change, REFRESH for pull-down, or MORE for load-more.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * Page number starting at 1; filter changes and refreshes reset it, and load-more increases
     * it.
     */
    private int pageIndex = 1;
    /**
     * True from loadData until showJobs or showJobsError runs. Only the refresh and load-more
     * listeners check it.
     */
    private boolean isLoading = false;
    private String houseId;
    private String typeId;
    private String stateId;
    private String channelId;
    @Override
    public void initData() {
        presenter = new WorkOrderPresenterImpl(this);

        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        loadData(true);
    }

    @Override
    public void initView() {
        setTitleText("工单查询");
        setTitleRightVisibility(View.VISIBLE);
        setHeaderLayout(R.layout.workorder_layout_all_list_header);

        StatusBarHelper.setup(this, mRefreshLayout, true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // While a request is pending, the pull is finished as failed straight away and no
                // second request is sent. pageIndex and refreshState stay as they are, so the
                // pending reply is still handled as its own request.
                if(!isLoading){
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadData(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(!isLoading){
                    // pageIndex is advanced before the request is sent, and showJobsError steps it
                    // back if the request fails.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    loadData(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getActivity();
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayout.HORIZONTAL,
                R.drawable.divider_transparent));
        mRecyclerView.setItemAnimator(null);

        List<JobBean> data = new ArrayList<>();
        adapter = new WorkOrderListAdapter(data);
        adapter.bindToRecyclerView(mRecyclerView);

        // Load-more starts switched off and is switched on by showJobs once it receives a
        // non-empty page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListener() {
        // The search icon sits in the title's right layout, which initView makes visible, and
        // opens the keyword search screen.
        mTitleRightLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postcard card = ARouter.getInstance().build("/WorkOrder/AllSearch");
                card.navigation();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The call button opens the dialer with the submitter's mobile number, and the row
                // container opens the job detail screen with the job id passed as "Id".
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

        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each filter label only asks the presenter for its options. The reply arrives in
                // showBusiTypes, showJobStates or showBusiSubList, which open the choice dialog.
                presenter.loadBusiTypes();
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadJobStates();
            }
        });

        tvRecordChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadBusiSubList();
            }
        });

        tvRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 103 ties this house pick to the check in onActivityResult.
                Postcard card = ARouter.getInstance().build("/Common/ChooseHouse").withString("source", "queryjob");
                getActivity();
                card.navigation(WorkOrderAllListActivity.this, 103);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns without changing anything when no result Intent comes back.
        if(data == null) return;
        if(requestCode == 103 && data.hasExtra("data")){//选择房屋
            // Like the other filters, the chosen house reloads from page 1.
            houseId = data.getStringExtra("data");
            pageIndex = 1;
            refreshState = RefreshStateEm.INIT;
            loadData(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.workorder_activity_all_list;
    }

    private WorkOrderPresenter presenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if the screen is destroyed before initData has created it.
        if(presenter != null) presenter.onDestroy();
    }
}
