/*
 * Lets the user pick one or more receivers for dispatching or transferring the job given by the
 * "jobId" extra. JobListPresenter loads the candidates and calls back through WorkGroupView. Taps
 * toggle rows in WorkGroupAdapter's own selection. Commit returns the selected list under
 * "persons" and the job id under "jobId" with RESULT_OK. The presenter is released in onDestroy.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.job.WorkGroup;
import com.meltevel.intellectualproperty.module.job.adapter.WorkGroupAdapter;
import com.meltevel.intellectualproperty.workorder.presenter.JobListPresenter;
import com.meltevel.intellectualproperty.workorder.view.ToggleView;
import com.meltevel.intellectualproperty.workorder.view.WorkGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择派单/转单的接收人：返回 RESULT_OK，"persons" 为选中的接收人，"jobId" 为工单
 */
@Route(path = "/Job/WorkGroup2")
public class WorkGroupList2Activity extends AppActivity implements WorkGroupView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String jobId;
    private ToggleView presenter;
    private WorkGroupAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_work_group;
    }

    @Override
    public void initView() {
        setTitleText("选择处理人员");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkGroupAdapter(new ArrayList<WorkGroup>());
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Adds the row to the selection or removes it; the adapter redraws the check
                // marks.
                adapter.toggle(position);
            }
        });
    }

    @Override
    public void initData() {
        jobId = getIntent().getStringExtra("jobId");
        presenter = new JobListPresenter(this);
        // Loads the candidates for this job; results come back through showWorkGroups, showEmpty
        // or showError.
        presenter.showToggleState(jobId, true);
    }

    @OnClick(R.id.commit)
    public void onCommitClicked() {
        // This is the adapter's live selection list; any reload through setNewData clears it.
        ArrayList<WorkGroup> persons = adapter.getSelected();
        // An empty selection keeps the screen open and returns nothing.
        if (persons.isEmpty()) {
            showMessage("请选择处理人员");
            return;
        }
        Intent data = new Intent();
        data.putExtra("persons", persons);
        data.putExtra("jobId", jobId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showWorkGroups(List<WorkGroup> groups) {
        // A null list becomes an empty one, which also clears any selection through the adapter's
        // setNewData.
        adapter.setNewData(groups == null ? new ArrayList<WorkGroup>() : groups);
    }

    @Override
    public void showEmpty() {
        // Only this path sets the placeholder; showWorkGroups with an empty list shows no empty
        // view.
        adapter.setNewData(new ArrayList<WorkGroup>());
        adapter.setEmptyView(R.layout.data_empty_view);
    }

    @Override
    public void showGroupResult(String code, String msg) {
        showMessage(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public Context getContext2() {
        // Gives the presenter a Context through the view interface.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the screen closing before initData created the presenter.
        if (presenter != null) presenter.onDestroy();
    }
}
