/*
 * Shows one patrol plan, identified by the int extra "id", and links to its tasks and its records.
 * loadData passes the id to PatrolMgPlanDetailPresenter. The reply comes back in several
 * callbacks: name, date and status are set separately from the rest in showPlan, while
 * showPlanCount or showPlanEmpty fill the task count and showPlanEnd reveals the end tip.
 * showNoPlan, also called from onError, swaps the content for the no-data layout. The two link
 * rows open /Patrol/TaskList and /Patrol/PlanRecord with the same plan id.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.plan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan.PatrolMgPlanDetailPresenter;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolPlanDetailView;

/**
 * 计划详情：计划内容，以及它的巡更任务（/Patrol/TaskList）和巡更记录（/Patrol/PlanRecord）
 */
@Route(path = "/Patrol/PlanDetail")
public class PatrolMgPlanDetailActivity extends BaseMvpActivity<PatrolPlanDetailView, PatrolMgPlanDetailPresenter, BaseEvent> implements PatrolPlanDetailView {

    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.contentLayout)
    LinearLayout mContentLayout;
    @BindView(R.id.endTip)
    TextView mEndTipText;
    @BindView(R.id.name)
    TextView mNameText;
    @BindView(R.id.state)
    TextView mStateText;
    @BindView(R.id.type)
    TextView mTypeText;
    @BindView(R.id.routeName)
    TextView mRouteNameText;
    @BindView(R.id.period)
    TextView mPeriodText;
    @BindView(R.id.date)
    TextView mDateText;
    @BindView(R.id.workTime)
    TextView mWorkTimeText;
    @BindView(R.id.headName)
    TextView mHeadNameText;
    @BindView(R.id.pmuName)
    TextView mPmuNameText;
    @BindView(R.id.preMinute)
    TextView mPreMinuteText;
    @BindView(R.id.overtime)
    TextView mOvertimeText;
    @BindView(R.id.labelName)
    TextView mLabelNameText;
    @BindView(R.id.autoStart)
    TextView mAutoStartText;
    @BindView(R.id.validateTime)
    TextView mValidateTimeText;
    @BindView(R.id.remark)
    TextView mRemarkText;
    @BindView(R.id.taskCount)
    TextView mTaskCountText;

    /**
     * Comes from the "id" extra (0 when missing). It is sent to the presenter and to both linked
     * screens.
     */
    private int planId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_plan_detail;
    }

    @Override
    protected PatrolMgPlanDetailPresenter createPresenter() {
        return new PatrolMgPlanDetailPresenter(this, this);
    }

    @Override
    public void initData() {
        planId = getIntent().getIntExtra("id", 0);
        setTitleText(getString(R.string.patrol_mg_plan_detail));
    }

    @Override
    protected void loadData() {
        mPresenter.getPlanDetail(planId);
    }

    @OnClick({R.id.taskLayout, R.id.recordLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.taskLayout:
                // 该计划的任务
                ARouter.getInstance().build("/Patrol/TaskList")
                        .withInt("planId", planId)
                        .withInt("type", 1)
                        .navigation();
                break;
            case R.id.recordLayout:
                // The record screen reads the plan id under "id", not under "planId" as the task
                // list does.
                ARouter.getInstance().build("/Patrol/PlanRecord")
                        .withInt("id", planId)
                        .navigation();
                break;
        }
    }

    @Override
    public void showPlanName(String name) {
        mNameText.setText(name);
    }

    @Override
    public void showDate(String dateStr) {
        mDateText.setText(dateStr);
    }

    @Override
    public void showStatus(String status) {
        mStateText.setText(status);
    }

    @Override
    public void showPlan(PatrolMgPlan plan) {
        // Name, date and state are not set here; showPlanName, showDate and showStatus fill them.
        mNoDataLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mTypeText.setText(plan.getTypeText());
        mRouteNameText.setText(plan.getRouteName());
        // The period is shown as a day count, e.g. 3 becomes "3天一次".
        mPeriodText.setText(String.format("%d天一次", plan.getPeriod()));
        // The start and end times are joined with " - " exactly as the plan returns them.
        mWorkTimeText.setText(plan.getWorkStartTime() + " - " + plan.getWorkEndTime());
        mHeadNameText.setText(plan.getHeadName());
        mPmuNameText.setText(plan.getPmuNames());
        // Values of 0 or less leave the field blank, e.g. 15 shows "15分钟" and 0 shows nothing. The
        // overtime field below follows the same rule.
        mPreMinuteText.setText(plan.getPreMinute() > 0 ? plan.getPreMinute() + "分钟" : "");
        mOvertimeText.setText(plan.getOvertime() > 0 ? plan.getOvertime() + "分钟" : "");
        mLabelNameText.setText(plan.getLabelName());
        // Both flags show as "是" for true and "否" for false.
        mAutoStartText.setText(plan.isAutoStart() ? "是" : "否");
        mValidateTimeText.setText(plan.isValidateTime() ? "是" : "否");
        mRemarkText.setText(plan.getRemark());
    }

    @Override
    public void showPlanCount(int count) {
        mTaskCountText.setText(String.format("共%d个", count));
    }

    @Override
    public void showPlanEmpty() {
        mTaskCountText.setText(R.string.patrol_mg_plan_no_task);
    }

    @Override
    public void showPlanEnd() {
        // Only made visible. Nothing in this screen hides the end tip again.
        mEndTipText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoPlan() {
        mContentLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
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
    public void showTip(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        // On failure the screen toasts and then switches to the no-data view, so stale content is
        // never left showing.
        showNoPlan();
    }
}
