/*
 * Shows the record paths of one task, taken from the "id" extra, as a vertical list with an
 * empty-state layout. readIntentExtras builds the adapter over the `records` list, and the
 * presenter's `getRecordPaths` result comes back through `showRecordPaths`. That method refills
 * the same list in place and then switches between the list and the empty layout. Tapping an
 * item's container opens the record detail screen for that row's log id.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.task;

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
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.mvp.patrol.presenter.task.TaskRecordPresenter;
import com.meltevel.intellectualproperty.patrol.view.task.PatrolTaskPathView;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.task.PatrolMgTaskRecordAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Patrol/TaskRecord")
public class PatrolMgTaskRecordActivity extends BaseMvpActivity<PatrolTaskPathView, TaskRecordPresenter, BaseEvent> implements PatrolTaskPathView
{
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;

    /**
     * The adapter is built on this exact list instance, so new data must be copied into it (clear
     * plus addAll) rather than assigned; a fresh list would leave the adapter showing the old
     * rows.
     */
    private List<PatrolMgRecordPath> records = new ArrayList<>();
    private PatrolMgTaskRecordAdapter adapter;
    private int taskId;
    private int type;

    /**
     * The adapter is only notified when there are rows; an empty result just hides the list and
     * shows the no-data layout.
     */
    private void updateListVisibility()
    {
        if (records != null && records.size() > 0)
        {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        else
        {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRecordPaths(List<PatrolMgRecordPath> records)
    {
        // A null argument would throw at addAll; an empty list ends up in the no-data branch of
        // updateListVisibility.
        this.records.clear();
        this.records.addAll(records);
        updateListVisibility();
    }

    @Override
    protected void loadData()
    {
        // A taskId of 0 is the default when the intent carries no "id" extra, so no request is
        // made and only the empty layout is shown.
        if (taskId == 0)
        {
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            mNoDataLayout.setVisibility(View.GONE);
            mPresenter.getRecordPaths(taskId);
        }
    }

    @Override
    protected TaskRecordPresenter createPresenter()
    {
        return new TaskRecordPresenter(this, this);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_patrol_mg_task_record;
    }

    @Override
    public void showLoading()
    {
        showProgress();
    }

    @Override
    public void showMessage(String msg)
    {
        showPrompt(msg);
    }

    @Override
    public void showError(String message)
    {
        showToast3(message);
    }

    @Override
    public void onError(String message)
    {
        showToast3(message);
    }

    @Override
    public void readIntentExtras()
    {
        taskId = getIntent().getIntExtra("id", 0);
        // A missing "type" extra defaults to the Patrol index and gets the patrol title; a type
        // matching neither index keeps whatever title the layout already had.
        type = getIntent().getIntExtra("type", PatrolMgTypeEm.Patrol.index);
        if (type == PatrolMgTypeEm.Patrol.index)
            setTitleText("巡更列表");
        else if (type == PatrolMgTypeEm.Facility.index)
            setTitleText("巡检列表");

        // The adapter is created here, and setItemClickListener dereferences it, so that listener
        // setup only works after this method has run.
        adapter = new PatrolMgTaskRecordAdapter(this, records, R.layout.item_patrol_mg_task_record);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void setItemClickListener()
    {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {
                // Only clicks reported for the item view with id container navigate; clicks on
                // other child views are ignored.
                if (view.getId() == R.id.container)
                {
                    // The row's log id is cast to int for the extra, and the detail screen always
                    // receives type 1 here, not the type this screen was opened with.
                    ARouter.getInstance().build("/Patrol/RecordDetail")
                            .withInt("id", (int) records.get(position).getLogId())
                            .withInt("type", 1)
                            .navigation();
                }
            }
        });
    }
}
