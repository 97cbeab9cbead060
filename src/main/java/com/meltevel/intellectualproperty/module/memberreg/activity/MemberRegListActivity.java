/*
 * Lists residents' registration applications page by page through MemberRegPresenter. A row can
 * open the check screen, accept or refuse with a remark, or dial the applicant. The page field
 * drives both the request and how showApplies merges the result: page 1 replaces the list, later
 * pages append, and an empty later page ends loading more. After a check, a
 * MEMBER_REG_APPLY_REFRESH event is posted, and this activity also receives it and reloads page 1.
 * An accepted check that returns a peopleId then opens the member result screen.
 */
package com.meltevel.intellectualproperty.module.memberreg.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.result.TextPickCallback;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.module.memberreg.adapter.MemberRegListAdapter;
import com.meltevel.intellectualproperty.mvp.memberreg.presenter.MemberRegPresenter;
import com.meltevel.intellectualproperty.mvp.memberreg.view.MemberRegView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册审批：住户注册申请列表，待审核的可直接通过或拒绝，点行进入审核页面
 */
@Route(path = "/MemberReg/List")
public class MemberRegListActivity extends BaseMvpActivity<MemberRegView, MemberRegPresenter, BaseEvent> implements MemberRegView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MemberRegListAdapter adapter;
    /**
     * Page requested last. It starts at 1, goes up on load more and goes back down when a load
     * fails.
     */
    private int page = 1;
    // 正在审核的申请
    private MemberApplyBean checking;

    @Override
    public int getLayoutId() {
        return R.layout.memberreg_activity_list;
    }

    @Override
    protected MemberRegPresenter createPresenter() {
        return new MemberRegPresenter(this, this);
    }

    @Override
    public void initView() {
        setTitleText("注册审批");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        adapter = new MemberRegListAdapter(new ArrayList<MemberApplyBean>());
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset to 1 so showApplies replaces the list instead of appending.
                page = 1;
                presenter.loadApplies(page);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request. If the request fails, onError steps it back so the
                // next load more asks for the same page again.
                page++;
                presenter.loadApplies(page);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                final MemberApplyBean apply = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer:
                        // The check screen is editable only for a pending application (status 0).
                        // burId is narrowed to int for the route's int extra.
                        ARouter.getInstance().build("/Common/MemberCheck")
                                .withString("punitId", apply.getPunitId())
                                .withInt("id", apply.getId())
                                .withInt("burId", (int) apply.getBurId())
                                .withBoolean("editEnabled", apply.getStatus() == 0)
                                .navigation();
                        break;
                    case R.id.btnAccept:
                    case R.id.btnRefuse:
                        // Both buttons share one remark dialog; which button was tapped decides
                        // accept or refuse.
                        final boolean accept = view.getId() == R.id.btnAccept;
                        DialogFactory.showInputDialog(getAppCompatActivity(), accept ? "通过审核" : "拒绝审核", false, "备注", new TextPickCallback() {
                            @Override
                            public void onTextPicked(String value) {
                                // Remembered so that showChecked can read this application's
                                // punitId when it opens the result screen.
                                checking = apply;
                                presenter.check(accept, apply.getId(), value);
                            }
                        });
                        break;
                    case R.id.btnCall:
                        // The call button is only visible when the applicant has a mobile number.
                        startActivity(CallIntents.dial(apply.getMobile()));
                        break;
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // On the first load, page is still 1, so the result replaces the adapter's empty list.
        presenter.loadApplies(page);
    }

    @Override
    protected void eventBus(BaseEvent event) {
        // This event is posted by showChecked, so a finished check reloads the list from page 1.
        if (event.getEvent() == Event.MEMBER_REG_APPLY_REFRESH) {
            page = 1;
            presenter.loadApplies(page);
        }
    }

    @Override
    public void showApplies(List<MemberApplyBean> list) {
        if (page == 1) {
            adapter.setNewData(list);
            // The empty view is set with the first page, so an empty first page shows the
            // placeholder.
            adapter.setEmptyView(R.layout.data_empty_view);
        } else if (list.isEmpty()) {
            // Marking no more data stops further load-more calls. page keeps the empty page's
            // number.
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            adapter.addData(list);
        }
    }

    @Override
    public void showApply(MemberApplyBean apply) {
    }

    @Override
    public void showChecked(boolean accept, Integer peopleId) {
        showMessage("已完成审核");
        // Reloads this list through eventBus, along with any other subscriber to the same event.
        EventBus.getDefault().post(new BaseEvent(Event.MEMBER_REG_APPLY_REFRESH));
        // Only an accepted check that returns a person id opens the member result screen.
        if (accept && peopleId != null) {
            ARouter.getInstance().build("/HouseHr/CheckMemberResult")
                    .withInt("peopleId", peopleId)
                    .withString("punitId", checking.getPunitId())
                    .navigation();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both are finished because either a refresh or a load more may be the request that just
        // ended.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void onError(String msg) {
        // Steps back a failed load more. Page 1 is never lowered, so a failed refresh retries page
        // 1.
        if (page > 1) page--;
        showMessage(msg);
    }
}
