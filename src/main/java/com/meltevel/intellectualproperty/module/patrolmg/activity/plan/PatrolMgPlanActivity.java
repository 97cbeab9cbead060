/*
 * Shows a paged patrol plan list that can be searched by keyword and filtered by patrol type and
 * plan state. Every request goes through requestPlans, which reads the keyword and the two
 * optional filters and asks the presenter for page pageIndex. Results return to showPlans, which
 * uses refreshState to choose between replacing and appending and to finish the right refresh
 * control. Before each request the caller sets pageIndex and refreshState: a reload uses page 1
 * with INIT, a pull-down uses page 1 with REFRESH, and a pull-up moves to the next page with MORE.
 * The loading flag rejects overlapping pull gestures, and failures are rolled back by
 * finishFailedRequest.
 */
package com.meltevel.intellectualproperty.module.patrolmg.activity.plan;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.bean.NvBean;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgPlan;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgSearchTypeEm;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;
import com.meltevel.intellectualproperty.patrol.view.plan.PatrolPlanListView;
import com.meltevel.intellectualproperty.mvp.patrolmg.presenter.plan.PatrolMgPlanPresenter;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.plan.PatrolMgPlan2Adapter;
import com.meltevel.intellectualproperty.weiget.ClearEditText;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划列表
 */
@Route(path = "/Patrol/PlanList")
public class PatrolMgPlanActivity extends BaseMvpActivity<PatrolPlanListView, PatrolMgPlanPresenter, BaseEvent> implements PatrolPlanListView {

    @BindView(R.id.keyword)
    ClearEditText mKeywordEdit;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PatrolMgPlan2Adapter adapter;
    //列表数据
    private List<PatrolMgPlan> plans = new ArrayList<>();
    //刷新状态
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    //列表页码
    private int pageIndex = 1;
    //请求状态
    private boolean loading = false;
    //筛选数据
    private NvBean typeFilter;
    private NvBean stateFilter;

    @Override
    protected void loadData() {
        // The only path that passes true to requestPlans, and it runs again after a filter is
        // picked and on the list-refresh event.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        requestPlans(true);
    }

    @Override
    protected PatrolMgPlanPresenter createPresenter() {
        return new PatrolMgPlanPresenter(this, this);
    }

    @Override
    public void initToolbar() {
        setTitleText(getString(R.string.patrol_mg_plan_list));
        setTitleRightView(R.layout.layout_header_blue_btn_right);
        mKeywordEdit.setHint(R.string.patrol_mg_plan_search_hint);
        // Assumes layout_header_blue_btn_right holds a TextView with id info, the same view that
        // initListeners makes the add-plan button.
        TextView addBtn = (TextView) mTitleRightLayout.findViewById(R.id.info);
        addBtn.setText(R.string.add_plan);
    }

    @Override
    public void initView() {
        //状态栏
        StatusBarHelper.setup(this, mRefreshLayout, true);
        //刷新控件
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down is refused while another request is outstanding, and it is finished
                // as failed so the header does not keep spinning.
                if (!loading) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestPlans(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // For example, with page 2 shown, a pull-up asks for page 3, and if that fails
                    // finishFailedRequest drops back to 2.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    requestPlans(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
        //列表控件
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getActivityContext();
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        mRecyclerView.setItemAnimator(null);
        //列表适配器
        adapter = new PatrolMgPlan2Adapter(plans);
        adapter.bindToRecyclerView(mRecyclerView);
        // Load-more stays off until showPlans receives a non-empty first page.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void initListeners() {
        //添加计划
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加计划
                ARouter.getInstance().build("/Patrol/AddPlan").navigation();
            }
        });
        // 搜索框输入监听
        mKeywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reloads from page 1 without checking loading, and it passes false
                // where loadData passes true.
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                requestPlans(false);
            }
        });
        //列表项点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.llContainer) {
                    PatrolMgPlan item = (PatrolMgPlan) adapter.getItem(position);
                    // A missing item falls back to id 0 and the Patrol type.
                    int id = item != null ? item.getId() : 0;
                    int type = item != null ? item.getType() : PatrolMgTypeEm.Patrol.value;
                    ARouter.getInstance().build("/Patrol/PlanDetail")
                            .withInt("id", id)
                            .withInt("type", type)
                            .navigation();
                }
            }
        });
    }

    /**
     * 请求计划列表
     *
     * @param isInit 是否是重新加载
     */
    public void requestPlans(boolean isInit) {
        String keyword = mKeywordEdit.getText().toString();
        int type = typeFilter != null ? typeFilter.getValue() : 0;
        int state = stateFilter != null ? stateFilter.getValue() : 0;
        // Set before the presenter call so that a callback arriving in between still finds the
        // request marked as outstanding.
        loading = true;
        mPresenter.getPlanList(pageIndex, type, state, keyword, isInit);
    }

    private void finishFailedRequest() {
        // With no request outstanding this does nothing, so a second failure callback cannot step
        // pageIndex back twice.
        if (!loading) {
            return;
        }
        // An INIT failure touches no refresh control and only clears loading.
        if (refreshState == RefreshStateEm.MORE) {
            pageIndex--;
            mRefreshLayout.finishLoadMore(false);
        } else if (refreshState == RefreshStateEm.REFRESH) {
            mRefreshLayout.finishRefresh(false);
        }
        loading = false;
    }

    @Override
    public void showPlans(List<PatrolMgPlan> plans) {
        // A null result is treated as an empty page.
        if (plans == null) {
            plans = new ArrayList<>();
        }
        switch (refreshState) {
            case INIT:
                adapter.setNewData(plans);
                break;
            case REFRESH:
                adapter.setNewData(plans);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                // An empty page is not appended, and the load-more footer is marked as having no
                // more data.
                if (plans.size() > 0) {
                    adapter.addData(plans);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        //暂无数据加载更多
        if (refreshState != RefreshStateEm.MORE && plans.size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        }
        //有数据加载更多
        else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        }
        // Cleared last, so pull gestures are accepted again only after the list and refresh
        // controls have been updated.
        loading = false;
    }

    @Override
    public void showSearchResult(PatrolMgSearchTypeEm searchType, List<NvBean> items) {
        // Hides the loading view that showLoading may have shown while the options were fetched.
        dismissLoadingView();
        DialogFactory.showListDialog(this, searchType.title, NvBean.toList(items), new OptionClickListener() {
            @Override
            public void onClick(String value, int index) {
                // Only the filter of the dialog's search type is replaced, and the pick stays in
                // place until it is changed again.
                switch (searchType) {
                    case PatrolType:
                        typeFilter = items.get(index);
                        break;
                    case PlanState:
                        stateFilter = items.get(index);
                        break;
                }
                // Reloads from page 1 so the new filter applies to the whole list.
                loadData();
            }
        });
    }

    @OnClick({R.id.selectType, R.id.selectState})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectType:
                //加载搜索条件
                mPresenter.loadSearchTypes(PatrolMgSearchTypeEm.PatrolType);
                break;
            case R.id.selectState:
                //加载搜索条件
                mPresenter.loadSearchTypes(PatrolMgSearchTypeEm.PlanState);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patrol_mg_plan;
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showMessage(String message) {
        showMessageView(message);
    }

    @Override
    public void showError(String message) {
        // Both error callbacks roll back the outstanding request before showing the message.
        finishFailedRequest();
        showToast(message);
    }

    @Override
    public void onError(String message) {
        finishFailedRequest();
        showToast(message);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        super.eventBus(event);
        switch (event.getType()) {
            // Any PATROL_PLAN_LIST_REFRESH event reloads from page 1 with the current keyword and
            // filters.
            case PATROL_PLAN_LIST_REFRESH:
                loadData();
                break;
        }
    }

}
