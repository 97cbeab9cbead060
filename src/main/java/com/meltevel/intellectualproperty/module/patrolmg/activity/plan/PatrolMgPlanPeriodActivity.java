/*
 * Lets the user pick a patrol period in days. The current period arrives boxed under "value" and
 * is passed to the adapter as the selection. PatrolMgPlanPeriodPresenter supplies the choices
 * through showIds, which refills the adapter's list in place. Tapping a row returns that day count
 * under "value" with RESULT_OK.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.plan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.plan.PatrolMgPlanPeriodAdapter;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan.PatrolMgPlanPeriodPresenter;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolIdListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择巡更周期：读 "value"（当前天数，-1 为未选），选中后以 "value"（天数）返回 RESULT_OK。
 */
@Route(path = "/Patrol/PlanPeriod")
public class PatrolMgPlanPeriodActivity extends BaseMvpActivity<PatrolIdListView, PatrolMgPlanPeriodPresenter, BaseEvent> implements PatrolIdListView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;

    /**
     * Day counts shown as rows. The adapter shares this list instance, so showIds refills it
     * instead of replacing it.
     */
    private List<Integer> periods = new ArrayList<>();
    private PatrolMgPlanPeriodAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_option_list;
    }

    @Override
    protected PatrolMgPlanPeriodPresenter createPresenter() {
        return new PatrolMgPlanPeriodPresenter(this, this);
    }

    @Override
    public void initData() {
        setTitleText(getString(R.string.plan_period_label));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PatrolMgPlanPeriodAdapter(this, periods, R.layout.item_patrol_mg_option);
        // The add-plan screen sends its current period, boxed, under "value".
        Integer period = (Integer) getIntent().getSerializableExtra("value");
        // The value is passed on unchanged, including -1, which the callers use to mean no period
        // chosen yet.
        if (period != null) adapter.setSelected(period);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                // The cast stores a primitive int extra rather than the boxed Serializable this
                // screen reads on entry.
                data.putExtra("value", (int) periods.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        mPresenter.getPeriods();
    }

    @Override
    public void showIds(List<Integer> ids) {
        periods.clear();
        // A null reply is treated as an empty list and shows the no-data layout.
        if (ids != null) periods.addAll(ids);
        mNoDataLayout.setVisibility(periods.isEmpty() ? View.VISIBLE : View.GONE);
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
