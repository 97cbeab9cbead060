/*
 * Shows the paged sign-in or check records of one point, whose id, type value and title arrive as
 * intent extras from the list screen. initData reads those extras and builds the adapter.
 * Pull-to-refresh, load-more and reload set page and refreshStatus, then ask the presenter, which
 * answers through showSignRecords to replace or append rows. The header button opens an info
 * screen chosen by type. Row taps open a record detail screen, except for offline records and for
 * facility sign-in rows on a patrol point.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.facility;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolSignRecord;
import com.meltevel.intellectualproperty.em.base.PullRefreshStatusEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.sign.PatrolSignRecordView;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.facility.PatrolMgFacilityDetailPresenter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.facility.PatrolMgFacilityDetailAdapter;
import com.meltevel.intellectualproperty.weiget.xrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Patrol/FacilityDetail")
public class PatrolMgFacilityDetailActivity extends BaseMvpActivity<PatrolSignRecordView, PatrolMgFacilityDetailPresenter, BaseEvent> implements PatrolSignRecordView, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;

    /**
     * Passed to the adapter and changed only in place, with notifyDataSetChanged called in
     * updateEmptyState after changes.
     */
    private List<PatrolSignRecord> records = new ArrayList<>();
    private PatrolMgFacilityDetailAdapter adapter;

    private PullRefreshStatusEm refreshStatus;

    private int page = 1;
    /**
     * Holds a PatrolMgTypeEm value, not the enum, and is compared against Facility.value and
     * Patrol.value.
     */
    private int type;
    /**
     * Overwritten in initData, where a missing "id" extra gives 0, not -1.
     */
    private int facilityId = -1;
    private String title;

    private void updateEmptyState() {
        if (records != null && records.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSignRecords(List<PatrolSignRecord> signRecords) {
        // INIT and REFRESH replace the list. Any other status, including the initial null,
        // appends, and an empty page marks the list as having no more data.
        if (refreshStatus == PullRefreshStatusEm.INIT || refreshStatus == PullRefreshStatusEm.REFRESH) {
            records.clear();
            if (signRecords != null && signRecords.size() > 0) {
                records.addAll(signRecords);
            }
        } else {
            if (signRecords == null || signRecords.isEmpty()) {
                mRecyclerView.setNoMore(true);
                showError(getString(R.string.patrol_mg_point_no_data));
            } else {
                records.addAll(signRecords);
            }
        }
        updateEmptyState();
    }

    @Override
    protected void reload() {
        page = 1;
        refreshStatus = PullRefreshStatusEm.INIT;
        // Unlike the list screen, no loading flag is passed here.
        mPresenter.getSignRecordList(page, facilityId, type);
    }

    @Override
    protected PatrolMgFacilityDetailPresenter createPresenter() {
        return new PatrolMgFacilityDetailPresenter(this, this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        showMessageDialog(message);
    }

    /**
     * A failed load-more undoes its page increment so the next scroll asks for the same page
     * again. For example, load-more moves page from 2 to 3; if page 3 comes back empty,
     * showSignRecords calls this and page returns to 2. onError does not roll the page back.
     */
    @Override
    public void showError(String message) {
        if (refreshStatus == PullRefreshStatusEm.LOADMORE && page > 1) {
            page -= 1;
        }
        showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_facility_detail;
    }

    @Override
    public void initData() {
        facilityId = getIntent().getIntExtra("id", 0);
        // A missing "type" extra falls back to the Patrol value.
        type = getIntent().getIntExtra("type", PatrolMgTypeEm.Patrol.value);
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setHeaderTitle(getString(R.string.facility_detail));
        } else {
            setHeaderTitle(title);
        }
        // The right header layout must be installed here before its info view can be found below
        // and in initListener.
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);

        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadingListener(this);
        adapter = new PatrolMgFacilityDetailAdapter(this, type, records, R.layout.item_patrol_mg_facility_detail);
        mRecyclerView.setAdapter(adapter);

        TextView tv = (TextView) mTitleRightLayout.findViewById(R.id.info);
        tv.setText(R.string.detail);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a type that is neither Facility nor Patrol, the button does nothing.
                if (type == PatrolMgTypeEm.Facility.value) {
                    ARouter.getInstance().build("/Patrol/FacilityInfo")
                            .withInt("id", facilityId)
                            .navigation();
                } else if (type == PatrolMgTypeEm.Patrol.value) {
                    ARouter.getInstance().build("/Patrol/PointInfo")
                            .withInt("id", facilityId)
                            .navigation();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (v.getId() == R.id.container) {
                    PatrolSignRecord item = records.get(position);
                    // Offline records are not clickable.
                    if (item.isOffline()) return;
                    int rowType = item.getType();
                    hideSoftInput();
                    // A patrol point that is a facility sign-in point has no record detail
                    if (type == PatrolMgTypeEm.Patrol.value && rowType == 2) {
                        showToast("当前巡更点为设施签到点，暂无详情");
                    } else {
                        Postcard postcard = ARouter.getInstance().build("/Patrol/RecordDetail")
                                .withInt("id", records.get(position).getId());
                        if (type == PatrolMgTypeEm.Patrol.value) {
                            postcard.withInt("type", 3);
                        } else if (type == PatrolMgTypeEm.Facility.value) {
                            postcard.withInt("type", 2);
                        }
                        postcard.navigation();
                    }
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshStatus = PullRefreshStatusEm.REFRESH;
        // The refresh indicator stops at once, and the result replaces the list because the status
        // is REFRESH.
        mRecyclerView.refreshComplete();
        mPresenter.getSignRecordList(page, facilityId, type);
    }

    @Override
    public void onLoadMore() {
        // The page increments before the request; showError rolls it back if this page fails or
        // comes back empty.
        page += 1;
        refreshStatus = PullRefreshStatusEm.LOADMORE;
        mRecyclerView.loadMoreComplete();
        mPresenter.getSignRecordList(page, facilityId, type);
    }
}
