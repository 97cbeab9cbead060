/*
 * Lists the sign-in records of one plan, identified by the int extra "id".
 * PatrolMgPlanRecordPresenter fetches them by plan id, and showRecordPaths refills the list the
 * adapter shares. Tapping a row opens /Patrol/RecordDetail with that row's log id as "id".
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.plan;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTaskRecordAdapter;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan.PatrolMgPlanRecordPresenter;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolRecordPathView;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划的巡更记录（"id" 为计划id）：各任务中的签到，点击查看记录详情
 */
@Route(path = "/Patrol/PlanRecord")
public class PatrolMgPlanRecordActivity extends BaseMvpActivity<PatrolRecordPathView, PatrolMgPlanRecordPresenter, BaseEvent> implements PatrolRecordPathView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;

    private List<PatrolMgRecordPath> records = new ArrayList<>();
    private PatrolMgTaskRecordAdapter adapter;
    /**
     * Comes from the "id" extra (0 when missing). Used only in loadData.
     */
    private int planId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_option_list;
    }

    @Override
    protected PatrolMgPlanRecordPresenter createPresenter() {
        return new PatrolMgPlanRecordPresenter(this, this);
    }

    @Override
    public void initData() {
        planId = getIntent().getIntExtra("id", 0);
        setTitleText(getString(R.string.patrol_mg_plan_record));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the task-record adapter and layout, so they look the same as task record lists.
        adapter = new PatrolMgTaskRecordAdapter(this, records, R.layout.item_patrol_mg_task_record);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The log id is cast to int because the detail screen reads "id" with getIntExtra.
                ARouter.getInstance().build("/Patrol/RecordDetail")
                        .withInt("id", (int) records.get(position).getLogId())
                        .withInt("type", 1)
                        .navigation();
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getPlanRecords(planId);
    }

    @Override
    public void showRecordPaths(List<PatrolMgRecordPath> paths) {
        records.clear();
        // A null reply is treated as an empty list, so the no-data layout is shown instead of
        // stale rows.
        if (paths != null) records.addAll(paths);
        mNoDataLayout.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
