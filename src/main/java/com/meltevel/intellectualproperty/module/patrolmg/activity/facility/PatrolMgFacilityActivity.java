/*
 * Shows a paged, searchable list of points, filtered by a point type picked from a title-bar
 * dropdown, a region picked from a dialog, and the text in the keyword box. Each filter change
 * resets to page 1, sets refreshStatus and calls loadData, which hands the current page, region,
 * type and keyword to the presenter. The presenter answers through showFacilities, which replaces
 * or appends to the facilities list depending on refreshStatus, then switches between the list and
 * the empty layout. refreshStatus must be set before each request, because it is read only when
 * results arrive. Tapping a row routes to the detail screen with the point id, the type value and
 * a header title.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.facility;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRegion;
import com.meltevel.intellectualproperty.em.base.PullRefreshStatusEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.sign.PatrolRegionView;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.facility.PatrolMgFacilityPresenter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.facility.PatrolMgFacilityAdapter;
import com.meltevel.intellectualproperty.weiget.ClearEditText;
import com.meltevel.intellectualproperty.weiget.xrecycleview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Patrol/FacilityList")
public class PatrolMgFacilityActivity extends BaseMvpActivity<PatrolRegionView, PatrolMgFacilityPresenter, BaseEvent> implements PatrolRegionView, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;
    @BindView(R.id.keyword)
    ClearEditText mKeywordEdit;

    /**
     * Passed to the adapter in initData and changed only in place, never reassigned, with
     * notifyDataSetChanged called after each change.
     */
    private List<PatrolMgFacility> facilities = new ArrayList<>();
    private PatrolMgFacilityAdapter adapter;

    private int page = 1;
    /**
     * Stays -1 until a region is chosen in showRegions, and is sent to the presenter unchanged
     * either way.
     */
    private int regionId = -1;

    /**
     * Null until updateTypeTitle defaults it to Facility in initData, which runs before the
     * adapter is built, so the adapter never receives null from there.
     */
    private PatrolMgTypeEm type;
    /**
     * Any value other than INIT or REFRESH, including the initial null, makes showFacilities
     * append instead of replace.
     */
    private PullRefreshStatusEm refreshStatus;

    private LinearLayout typeContainer;
    private TextView typeTitle;
    private ImageView typeArrow;
    private boolean dropdownOpen;

    /**
     * The adapter is notified only when there are rows to show; an empty list just swaps in the
     * no-data layout.
     */
    private void updateListVisibility() {
        if (facilities == null || facilities.size() <= 0) {
            mRecyclerView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateTypeTitle() {
        // Has the side effect of fixing a null type to Facility, so later reads of type.value do
        // not hit null.
        if (type == null) type = PatrolMgTypeEm.Facility;
        if (type == PatrolMgTypeEm.Patrol) {
            typeTitle.setText(R.string.guard_point);
        } else if (type == PatrolMgTypeEm.Facility) {
            typeTitle.setText(R.string.polling_point);
        }
    }

    private void updateArrowIcon() {
        int resource = dropdownOpen ? R.mipmap.arrow_top_white : R.mipmap.arrow_down;
        typeArrow.setImageResource(resource);
    }

    @Override
    protected void reload() {
        // Resets to the first page with INIT status so the next result replaces the list, and asks
        // for a loading indicator.
        page = 1;
        refreshStatus = PullRefreshStatusEm.INIT;
        loadData(true);
    }

    @Override
    public void showRegions(final List<PatrolMgRegion> regions) {
        hideSoftInput();
        clearInputFocus();
        // The picked index is used directly on regions, so the option list built from it must keep
        // the same order and length.
        DialogFactory.showListDialog(this, getString(R.string.please_choose_option), PatrolMgRegion.toList(regions), new OptionClickListener() {
            @Override
            public void onClick(String s, int i) {
                PatrolMgRegion region = regions.get(i);
                regionId = region.getId();
                reload();
            }
        });
    }

    @Override
    protected PatrolMgFacilityPresenter createPresenter() {
        return new PatrolMgFacilityPresenter(this, this);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * The keyword is read at call time, so every request uses whatever is in the box at that
     * moment.
     */
    public void loadData(boolean show) {
        String keyword = mKeywordEdit.getText().toString();
        mPresenter.getFacilityList(page, regionId, type, keyword, show);
    }

    @Override
    public void showMessage(String message) {
        showMessageDialog(message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void showFacilities(List<PatrolMgFacility> facilities) {
        // On INIT or REFRESH the list is replaced and setNoMore(false) turns load-more back on,
        // and the adapter gets the current type so rows match it. On LOADMORE an empty page, for
        // example page 3 returning nothing, sets the no-more state and shows a toast while the
        // list stays as it is.
        if (refreshStatus == PullRefreshStatusEm.INIT || refreshStatus == PullRefreshStatusEm.REFRESH) {
            adapter.setType(type);
            mRecyclerView.setNoMore(false);
            this.facilities.clear();
            if (facilities != null && facilities.size() > 0) this.facilities.addAll(facilities);
        } else {
            if (facilities == null || facilities.isEmpty()) {
                mRecyclerView.setNoMore(true);
                showError(getString(R.string.patrol_mg_point_no_data));
            } else {
                this.facilities.addAll(facilities);
            }
        }
        updateListVisibility();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_facility;
    }

    @Override
    public void initData() {
        setTitleCenterLayout(R.layout.layout_patrol_mg_facility_header_center);
        setTitleRightText(getString(R.string.screen));
        // These views belong to the custom centre layout, so they can only be found after
        // setTitleCenterLayout has installed it.
        typeContainer = (LinearLayout) mTitleCenterLayout.findViewById(R.id.typeContainer);
        typeTitle = (TextView) mTitleCenterLayout.findViewById(R.id.typeTitle);
        typeArrow = (ImageView) mTitleCenterLayout.findViewById(R.id.typeArrow);
        updateTypeTitle();
        mKeywordEdit.setHint(R.string.patrol_mg_facility_search_hint);

        // typeContainer and adapter, both set in this method, are used by initListener, so this
        // must run first.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadingListener(this);
        adapter = new PatrolMgFacilityAdapter(this, type, facilities, R.layout.item_patrol_mg_facility);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void initListener() {
        typeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                dropdownOpen = true;
                updateArrowIcon();
                clearInputFocus();
                // Position 0 maps to Facility and position 1 to Patrol, which relies on the order
                // of getNameList. Any other position leaves type as it was but still reloads.
                DialogFactory.showListDialog(PatrolMgFacilityActivity.this, "选择类型", PatrolMgTypeEm.getNameList(), new OptionClickListener() {
                    @Override
                    public void onClick(String content, int position) {
                        if (position == 0) {
                            type = PatrolMgTypeEm.Facility;
                        } else if (position == 1) {
                            type = PatrolMgTypeEm.Patrol;
                        }
                        reload();
                    }
                }).setDismissListener(new DialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        dropdownOpen = false;
                        updateArrowIcon();
                        updateTypeTitle();
                    }
                });
            }
        });
        mKeywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, deletions included, restarts from page 1 with INIT status and
                // requests without a loading indicator.
                page = 1;
                refreshStatus = PullRefreshStatusEm.INIT;
                loadData(false);
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only taps on the row's container view open the detail screen.
                if (v.getId() == R.id.container) {
                    PatrolMgFacility facility = facilities.get(position);
                    hideSoftInput();
                    // The detail screen reads the "id", "type" and "title" extras set here; a type
                    // other than Patrol or Facility sends an empty title.
                    String title = type == PatrolMgTypeEm.Patrol ? "签到记录" : (type == PatrolMgTypeEm.Facility ? "检查记录" : "");
                    ARouter.getInstance().build("/Patrol/FacilityDetail")
                            .withInt("id", facility.getId())
                            .withInt("type", type.value)
                            .withString("title", title)
                            .navigation();
                }
            }
        });
    }

    @OnClick({R.id.title_left_iv, R.id.title_right_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                break;
            case R.id.title_right_tv:
                // Region choices come back from the presenter through showRegions, which opens the
                // selection dialog.
                mPresenter.getRegionList();
                break;
        }
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void onRefresh() {
        page = 1;
        refreshStatus = PullRefreshStatusEm.REFRESH;
        // The refresh indicator is stopped before the request is sent, not when the data arrives.
        mRecyclerView.refreshComplete();
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and showFacilities appends whatever that page
        // returns.
        page += 1;
        refreshStatus = PullRefreshStatusEm.LOADMORE;
        mRecyclerView.loadMoreComplete();
        loadData(true);
    }
}
