/*
 * Lists the patrol sign-in records held in the local database and offers one bottom button that
 * asks the presenter to sync them. loadData asks the presenter for the records, and they come back
 * through showCachedRecords, which fills the list and the total count in the header tip. The
 * presenter is built around this activity and reports back through the view callbacks below.
 * showSignDate shows its message and then closes the screen, while onError only shows a toast.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.offline;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.bottomsubmit.SubmitButtonFactory;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.greendao.entity.PatrolSignRecordDB;
import com.meltevel.intellectualproperty.patrol.view.signdb.PatrolSignDbView;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.offline.PatrolMgOfflinePresenter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.offline.PatrolMgOfflineListAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡更缓存记录界面
 */
@Route(path = "/Patrol/OfflineList")
public class PatrolMgOfflineListActivity extends BaseMvpActivity<PatrolSignDbView, PatrolMgOfflinePresenter, BaseEvent> implements PatrolSignDbView {

    @BindView(R.id.headTipLayout)
    LinearLayout mHeadTipLayout;
    @BindView(R.id.tipMessage)
    TextView mTipMessageText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bottom_submit_layout)
    BottomSubmitLayout mBottomSubmitLayout;
    /**
     * Built in initView over an empty list, and showCachedRecords dereferences it, so records can
     * only be shown once initView has run.
     */
    private PatrolMgOfflineListAdapter adapter;

    @Override
    protected void loadData() {
        mPresenter.loadRecords();
    }


    @Override
    protected PatrolMgOfflinePresenter createPresenter() {
        return new PatrolMgOfflinePresenter(this, this);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String msg) {
        showMessageView(msg);
    }

    @Override
    public void showSignTime(String msg) {
        showToast(msg);
    }

    @Override
    public void showCachedRecords(List<PatrolSignRecordDB> list) {
        // A null result counts as zero, and five records, for example, read 总计：签到5次.
        int num = list != null ? list.size(): 0;
        mTipMessageText.setText(String.format("总计：签到%d次", num));
        // Replaces the whole list rather than appending, because each load returns the full set of
        // cached records.
        adapter.setNewData(list);
        // Set after the data so that when no records come back the list shows the data_empty_view
        // layout instead of a blank area.
        adapter.setEmptyView(R.layout.data_empty_view);
    }

    @Override
    public void showSignDate(String msg) {
        showToast(msg);
        // Closes this screen right after the message, so the user lands back on the previous
        // screen.
        finish();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initView() {
        setTitleText(getString(R.string.patrol_mg_offline_list));
        StatusBarHelper.setupDefault(this, mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getActivityContext();
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_item));
        // With no item animator, replacing the whole data set does not play change animations.
        mRecyclerView.setItemAnimator(null);
        List<PatrolSignRecordDB> records = new ArrayList<>();
        adapter = new PatrolMgOfflineListAdapter(records);
        // Attaches the adapter to this RecyclerView, which setEmptyView later uses to inflate its
        // layout.
        adapter.bindToRecyclerView(mRecyclerView);
        //初始化底部提交按钮
        mBottomSubmitLayout.addItem(SubmitButtonFactory.create("同步数据", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the sync, and any message from it returns through the view
                // callbacks.
                mPresenter.syncRecords();
            }
        }));
        mBottomSubmitLayout.show();
    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.tipClose,})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tipClose:
                // Only hides the header, and showCachedRecords still updates the count text inside
                // it.
                mHeadTipLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_offline_list;
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }
}
