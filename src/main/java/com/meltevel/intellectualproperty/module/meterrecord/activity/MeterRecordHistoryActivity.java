/*
 * Lists one dwelling's meter readings through MeterRecordHistoryPresenter. A single page counter
 * is shared by the refresh, load-more and error paths: it changes before each request, and
 * showRecords reads it to decide whether to replace or append, so it must match the request being
 * answered. Tapping a row opens /MeterRecord/Detail with the dwelling, the row's date and its
 * meter type.
 */
package com.meltevel.intellectualproperty.module.meterrecord.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecord;
import com.meltevel.intellectualproperty.module.meterrecord.adapter.MeterRecordHistoryAdapter;
import com.meltevel.intellectualproperty.mvp.meterrecord.presenter.MeterRecordHistoryPresenter;
import com.meltevel.intellectualproperty.mvp.meterrecord.view.MeterRecordHistoryView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抄表历史：一个房间按月份、表类型的读数，点一行看该月各仪表的读数
 */
@Route(path = "/MeterRecord/History")
public class MeterRecordHistoryActivity extends BaseMvpActivity<MeterRecordHistoryView, MeterRecordHistoryPresenter, BaseEvent>
        implements MeterRecordHistoryView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The dwelling id from the intent, sent with every page request and passed on to the detail
     * page.
     */
    private String burId;
    /**
     * The page of the request in flight or last answered. Load-more raises it before the request,
     * and onError lowers it again.
     */
    private int page = 1;
    private MeterRecordHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.meter_activity_history;
    }

    @Override
    protected MeterRecordHistoryPresenter createPresenter() {
        // The activity is both the view and the context the presenter receives.
        return new MeterRecordHistoryPresenter(this, this);
    }

    @Override
    public void readIntentExtras() {
        burId = getIntent().getStringExtra("burId");
        // 标题为房屋名称
        setHeaderTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        adapter = new MeterRecordHistoryAdapter(new ArrayList<MeterRecord>());
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initListeners() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the counter to 1, so showRecords replaces the list.
                page = 1;
                presenter.getMeterRecordHistory(burId, page);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request: with page 2 loaded this asks for 3, and a
                // failure brings the counter back to 2.
                page++;
                presenter.getMeterRecordHistory(burId, page);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Reads from the adapter field, which is the adapter this listener was set on.
                MeterRecord record = adapter.getItem(position);
                // The detail page receives burId, the record's date string and its meter type int.
                ARouter.getInstance().build("/MeterRecord/Detail")
                        .withString("burId", burId)
                        .withString("date", record.getDate())
                        .withInt("meterType", record.getMeterType())
                        .navigation();
            }
        });
    }

    @Override
    protected void loadData() {
        showLoading(getString(R.string.geting));
        // The first load uses the counter's starting value of 1.
        presenter.getMeterRecordHistory(burId, page);
    }

    @Override
    public void hideLoading() {
        // Any hideLoading call ends the dialog and both refresh indicators, so one call covers
        // every request path.
        super.hideLoading();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showRecords(List<MeterRecord> records) {
        // page still holds the requested page here, so it decides between replacing and appending;
        // page 1 replaces the rows and shows the empty view if none came back.
        if (page == 1) {
            adapter.setNewData(records);
            adapter.setEmptyView(R.layout.data_empty_view);
        } else if (records.isEmpty()) {
            // An empty later page leaves the rows as they are and marks load-more as finished with
            // no more data.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            adapter.addData(records);
        }
    }

    @Override
    public void onError(String msg) {
        // 加载更多失败时页码退回
        if (page > 1) page--;
        // A failed refresh keeps page at 1 and leaves the current rows on screen.
        showToast(msg);
    }
}
