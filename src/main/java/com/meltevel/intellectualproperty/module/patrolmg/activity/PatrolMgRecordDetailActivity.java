/*
 * Shows one patrol sign-in record, identified by the int extra "id". initData stores the id and
 * sets the title, and loadData then passes it to PatrolRecordFetchPresenter, so initData must run
 * first. The presenter answers through the PatrolRecordView callbacks. showRecord fills the header
 * fields and rebuilds the check-item and operation-log sections, inflating one row per entry.
 * onError shows a toast and the no-data layout. The record id is the only state kept between these
 * calls.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolRecord;
import com.meltevel.intellectualproperty.patrol.view2.PatrolRecordView;
import com.meltevel.intellectualproperty.patrolmg.recordpresenter.PatrolRecordFetchPresenter;
import com.meltevel.intellectualproperty.utils.DateUtil;

/**
 * 巡更记录详情（"id" 为签到记录id）：所属任务、签到与检查、检查项结果、操作记录
 */
@Route(path = "/Patrol/RecordDetail")
public class PatrolMgRecordDetailActivity extends BaseMvpActivity<PatrolRecordView, PatrolRecordFetchPresenter, BaseEvent> implements PatrolRecordView {

    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.contentLayout)
    LinearLayout mContentLayout;
    @BindView(R.id.planName)
    TextView mPlanNameText;
    @BindView(R.id.stateText)
    TextView mStateText;
    @BindView(R.id.clockNames)
    TextView mClockNamesText;
    @BindView(R.id.pmuName)
    TextView mPmuNameText;
    @BindView(R.id.createTime)
    TextView mCreateTimeText;
    @BindView(R.id.endTime)
    TextView mEndTimeText;
    @BindView(R.id.headName)
    TextView mHeadNameText;
    @BindView(R.id.pmuNames)
    TextView mPmuNamesText;
    @BindView(R.id.remark)
    TextView mRemarkText;
    @BindView(R.id.itemContainer)
    LinearLayout mItemContainer;
    @BindView(R.id.logContainer)
    LinearLayout mLogContainer;

    /**
     * Read from the "id" extra; 0 when the extra is absent, and that 0 is still sent to the
     * presenter as is.
     */
    private int recordId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_record_detail;
    }

    @Override
    protected PatrolRecordFetchPresenter createPresenter() {
        return new PatrolRecordFetchPresenter(this, this);
    }

    @Override
    public void initData() {
        recordId = getIntent().getIntExtra("id", 0);
        setTitleText(getString(R.string.patrol_mg_record_detail));
    }

    @Override
    protected void loadData() {
        // The result does not come back as a return value: it arrives later through showRecord, or
        // through onError on failure.
        mPresenter.fetchRecord(recordId, 1);
    }

    @Override
    public void showRecord(PatrolRecord record) {
        // A null record only shows the no-data layout. The content layout keeps its current
        // visibility, and any text from an earlier call stays in place.
        if (record == null) {
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        mNoDataLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        mPlanNameText.setText(record.getPlanName());
        mStateText.setText(record.getStateText());
        // Abnormal records get the red state color and all others the primary color. Check items
        // below use the same test, with the label color as the normal case.
        mStateText.setTextColor(ContextCompat.getColor(this, record.isAbNormal() ? R.color.state_red : R.color.colorPrimary));
        mClockNamesText.setText(record.getClockNames());
        mPmuNameText.setText(record.getPmuName());
        mCreateTimeText.setText(record.getCreateTimeStr());
        // An end date of 0 or less counts as not finished, so the field is cleared instead of
        // showing getEndTimeStr().
        mEndTimeText.setText(record.getEndDate() > 0 ? record.getEndTimeStr() : "");
        mHeadNameText.setText(record.getHeadName());
        mPmuNamesText.setText(record.getPmuNames());
        mRemarkText.setText(record.getRemark());

        // Clearing first keeps a second showRecord call from appending duplicate rows. The log
        // container is cleared the same way below.
        mItemContainer.removeAllViews();
        // A null item list leaves this section empty instead of failing.
        if (record.getItemList() != null) {
            for (PatrolRecord.PatrolMgRecordItem item : record.getItemList()) {
                // Passing false for attachToRoot gives the row the container's layout params
                // without adding it, so addView below adds it exactly once.
                View row = getLayoutInflater().inflate(R.layout.item_patrol_mg_record_item, mItemContainer, false);
                ((TextView) row.findViewById(R.id.name)).setText(item.getName());
                ((TextView) row.findViewById(R.id.value)).setText(item.getTextValue());
                TextView state = row.findViewById(R.id.state);
                state.setText(item.getStateText());
                state.setTextColor(ContextCompat.getColor(this, item.isAbNormal() ? R.color.state_red : R.color.item_label));
                mItemContainer.addView(row);
            }
        }
        mLogContainer.removeAllViews();
        if (record.getLogList() != null) {
            // Each log row shows the operator name, the state text and the creation time formatted
            // by DateUtil.
            for (PatrolRecord.PatrolMgRecordLog log : record.getLogList()) {
                View row = getLayoutInflater().inflate(R.layout.item_patrol_mg_record_log, mLogContainer, false);
                ((TextView) row.findViewById(R.id.pmuName)).setText(log.getPmuName());
                ((TextView) row.findViewById(R.id.state)).setText(log.getStateText());
                ((TextView) row.findViewById(R.id.time)).setText(DateUtil.formatDateTime(log.getCreateDate()));
                mLogContainer.addView(row);
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // Called as the request starts, with the waiting text.
        showMessageDialog(msg);
    }

    @Override
    public void showLoading() {
        // The presenter calls this once the reply (or the failure) is in: the wait ends.
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        // Only a toast. Unlike onError, this leaves both layouts as they are.
        showToast(msg);
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        // The no-data layout is shown, but the content layout's visibility is not changed here.
        mNoDataLayout.setVisibility(View.VISIBLE);
    }
}
