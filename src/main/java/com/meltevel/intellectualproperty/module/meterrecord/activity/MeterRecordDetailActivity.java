/*
 * Shows the detail records of one meter reading as a vertical list. readIntentExtras stores burId,
 * date and meterType from the launching intent, and loadData passes those same fields to the
 * presenter. The presenter answers through showRecords, which replaces the list and attaches a new
 * adapter, or through the message and error callbacks, which only show toasts.
 */
package com.meltevel.intellectualproperty.module.meterrecord.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecordDetail;
import com.meltevel.intellectualproperty.mvp.meterrecord.presenter.MeterRecordDetailPresenter;
import com.meltevel.intellectualproperty.mvp.meterrecord.view.MeterRecordDetailView;
import com.meltevel.intellectualproperty.module.meterrecord.adapter.MeterRecordDetailAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄表详情
 */
@Route(path = "/MeterRecord/Detail")
public class MeterRecordDetailActivity extends BaseMvpActivity<MeterRecordDetailView , MeterRecordDetailPresenter, BaseEvent>
                implements MeterRecordDetailView{

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String burId;
    private String date;
    private int meterType;

    private MeterRecordDetailAdapter adapter;
    /**
     * Starts empty and stays unattached until the first showRecords call, which replaces it with
     * the presenter's list.
     */
    private List<MeterRecordDetail> details = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.meter_activity_detail;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // A vertical LinearLayoutManager lays the rows out top to bottom, one per detail record.
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this , LinearLayoutManager.HORIZONTAL , R.drawable.divider_transparent));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void readIntentExtras() {
        burId = getIntent().getStringExtra("burId");
        date = getIntent().getStringExtra("date");
        // A missing meterType extra falls back to 0, while missing burId or date extras stay null
        // and are passed to the presenter as they are.
        meterType = getIntent().getIntExtra("meterType" , 0);
        setHeaderTitle("详情");
    }

    @Override
    protected void loadData() {
        // Depends on readIntentExtras having filled burId, date and meterType. Empty fields are
        // sent unchanged.
        presenter.getMeterRecordDetail(burId,date,meterType);
    }

    @Override
    protected MeterRecordDetailPresenter createPresenter() {
        return new MeterRecordDetailPresenter(this,this);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showSuccessMessage(String msg) {
        showSuccessToast(msg);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showRecords(List<MeterRecordDetail> result) {
        details = result;
        // A new adapter is built on every call instead of notifying the old one. Each result
        // therefore fully replaces what the list showed before, and the adapter holds the
        // presenter's list itself.
        adapter = new MeterRecordDetailAdapter(this , details , R.layout.meter_item_detail);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(String eCode) {
        // The error code string is shown to the user as the toast text without change.
        showToast(eCode);
    }
}
