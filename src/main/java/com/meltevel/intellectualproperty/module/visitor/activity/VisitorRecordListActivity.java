/*
 * Pages through visitor records in a pull-to-refresh list, with search in the title bar, an add
 * button, and row actions for detail, dialing and face preview. Every load is the same presenter
 * call with the current page: page resets to 1 for a refresh or a VISITOR_LIST_REFRESH event, goes
 * up for load-more and is rolled back on error. showRecords replaces the list, appends to it or
 * ends paging depending on page, and onListRefreshed stops both spinners.
 */
package com.meltevel.intellectualproperty.module.visitor.activity;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.module.visitor.adapter.VisitorRecordListAdapter;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.RecordSearchPresenterImpl;
import com.meltevel.intellectualproperty.visitor.contract.BacklogTypeView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客记录：分页列表，右上角搜索，底部登记访客；收到 VISITOR_LIST_REFRESH 时重新加载
 */
@Route(path = "/Visitor/RecordList")
public class VisitorRecordListActivity extends AppActivity<BaseEvent> implements VisitorListView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Declared as BacklogTypeView but built as RecordSearchPresenterImpl; each request is
     * showBacklogUpdate(null, flag, page, null), with the flag true only in loadData.
     */
    private BacklogTypeView presenter;
    private VisitorRecordListAdapter adapter;
    /**
     * One-based page of the latest request; showRecords reads it to choose between replacing and
     * appending.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.visitor_activity_record_list;
    }

    @Override
    public void initView() {
        setTitleText("访客记录");
        setHeadRightIcon(R.mipmap.ic_head_search);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        adapter = new VisitorRecordListAdapter(new ArrayList<VisitorRecord>());
        // Binding lets the adapter later set its empty view by layout id.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initData() {
        presenter = new RecordSearchPresenterImpl(this);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starting over from page 1 makes showRecords replace the list.
                page = 1;
                presenter.showBacklogUpdate(null, false, page, null);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; showRecordsError undoes it, so a failed page 3
                // leaves page at 2 and the next load-more asks for 3 again.
                page++;
                presenter.showBacklogUpdate(null, false, page, null);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                VisitorRecord record = adapter.getItem(position);
                switch (view.getId()) {
                    // A row opens the detail screen with the record's own id and unit id.
                    case R.id.llContainer:
                        ARouter.getInstance().build("/Visitor/RecordDetail")
                                .withInt("id", record.getId())
                                .withString("punitId", record.getPunitId())
                                .navigation();
                        break;
                    case R.id.btnCall:
                        startActivity(CallIntents.dialIntent(record.getVmobile()));
                        break;
                    case R.id.btnSelectImage:
                        // Rows without a face photo do nothing.
                        if (StringUtils.isEmpty(record.getFaceImg())) return;
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(record.getFaceImg());
                        ARouter.getInstance().build("/Common/PhotoPreview")
                                .withStringArrayList("url", urls)
                                .withInt("position", 0)
                                .navigation();
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The only call with the flag set; page is 1 on first start.
        presenter.showBacklogUpdate(null, true, page, null);
    }

    /**
     * 搜索访客
     */
    @Override
    public void openRoomSearch() {
        ARouter.getInstance().build("/Visitor/RecordSearch").navigation();
    }

    @OnClick(R.id.btnAdd)
    public void onAddClicked(View view) {
        ARouter.getInstance().build("/Visitor/Add").navigation();
    }

    @Override
    protected void eventBus(BaseEvent event) {
        if (event.getEvent() == Event.VISITOR_LIST_REFRESH) {
            page = 1;
            // Reset to the first page so showRecords replaces rather than appends.
            presenter.showBacklogUpdate(null, false, page, null);
        }
    }

    @Override
    public void showRecords(List<VisitorRecord> list) {
        // On page 1 the data is replaced and the empty view set, so an empty first page shows the
        // empty layout; on later pages an empty list ends paging and a non-empty one is appended.
        if (page == 1) {
            adapter.setNewData(list);
            adapter.setEmptyView(R.layout.data_empty_view);
        } else if (list.isEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void showRecordsError(String message) {
        // Never drops below 1; a failed first page stays at 1.
        if (page > 1) page--;
        showMessage(message);
    }

    /**
     * Backlog results are not used on this screen.
     */
    @Override
    public void showBacklogs(List<BacklogValue> list) {
    }

    @Override
    public void showListError(String message) {
        showMessage(message);
    }

    @Override
    public void showListEmpty() {
    }

    @Override
    public void onListRefreshed() {
        // Stops both spinners whichever one started the request.
        hideLoading();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showListLoading() {
        showLoading(getString(R.string.geting));
    }

    @Override
    public void hideListLoading() {
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
