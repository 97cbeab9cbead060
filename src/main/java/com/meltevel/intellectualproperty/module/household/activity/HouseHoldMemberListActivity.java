/*
 * Shows the household members for one burId as a paged list with pull-to-refresh, load-more and
 * per-member actions. initView registers for EventBus events, wires the refresh layout, the
 * adapter's item buttons and the top buttons, reads the "name", "buId" and "burId" extras and
 * requests page 1. pageIndex, refreshState and loadingMore are shared between the listeners and
 * the callbacks: each request sets refreshState first so showManagerMembers knows whether to
 * replace or append, and an empty or failed load-more rolls pageIndex back. The list reloads from
 * page 1 on a MANAGE_MEMBER_REFRESH event and whenever showToast2 is called.
 */
package com.meltevel.intellectualproperty.module.household.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.HouseholdActivityMemberListBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.module.household.adapter.HouseHoldMemberAdapter;
import com.meltevel.intellectualproperty.people.contract.ManagerMemberListView;
import com.meltevel.intellectualproperty.people.contract.PeopleListPresenter;
import com.meltevel.intellectualproperty.mvp.people.presenter.HouseHoldMemberListPresenter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through this route with the "name", "buId" and "burId" string extras read in initView.
 */
@Route(path = "/HouseHold/List")
public class HouseHoldMemberListActivity extends BaseActivity2<HouseholdActivityMemberListBinding> implements ManagerMemberListView {


    private HouseHoldMemberAdapter memberAdapter;
    private PeopleListPresenter presenter;

    /**
     * Set before each request and read when its result arrives: INIT and REFRESH replace the list,
     * MORE appends to it.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;

    /**
     * One-based page number, raised before a load-more request and lowered again if that page
     * comes back empty or fails.
     */
    private int pageIndex = 1;
    /**
     * True only from a load-more request until its result or error; meanwhile pull-to-refresh and
     * a second load-more are both refused.
     */
    private boolean loadingMore = false;

    /**
     * Filled from the intent extras; burId is parsed with Integer.valueOf for every request, so it
     * must be a numeric string.
     */
    private String houseInfo, buId, burId;

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showSuccess(String msg) {
        showMessage9(msg);
    }

    /**
     * Only hides the keyboard; no progress indicator is dismissed here.
     */
    @Override
    public void hideProgress() {
        hideKeyboard();

    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }


    @Override
    public void showError(String msg) {
        showMessage9(msg);
    }

    @Override
    public void showManagerMembers(List<ManagerMemberBean> members) {
        // A null result is treated as an empty page.
        if (members == null) {
            members = new ArrayList<>();
        }
        switch (refreshState) {
            case INIT:
                memberAdapter.setNewData(members);
                break;
            case REFRESH:
                memberAdapter.setNewData(members);
                binding.refreshLayout.finishRefresh();
                break;
            case MORE:
                // Example: with pageIndex 3, an empty page sets it back to 2 and marks no more
                // data, so a later load-more asks for page 3 again.
                if (members.size() > 0) {
                    memberAdapter.addData(members);
                    binding.refreshLayout.finishLoadMore();
                } else {
                    pageIndex--;
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }

                break;
        }
        // An empty first page or refresh turns load-more off; any other result, including an empty
        // load-more page, turns it back on.
        if(refreshState != RefreshStateEm.MORE && members.size()==0){
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
        }else {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        }
        // Cleared after every result so the next refresh or load-more is accepted.
        loadingMore = false;
    }

    @Override
    public void showError5(String msg) {
        showMessage9(msg);
        // Only an in-flight load-more is rolled back; errors from other requests show the message
        // and leave the paging state unchanged.
        if (loadingMore) {
            pageIndex--;
            loadingMore = false;
            binding.refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void showToast2(String msg) {
        showMessage9(msg);
        // After the message, the list restarts from page 1 in INIT mode and is replaced when the
        // result arrives.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        this.presenter.loadPeopleList(Integer.valueOf(burId), pageIndex, null, false);
    }

    /**
     * Runs on the main thread; MANAGE_MEMBER_REFRESH, posted by the modify screen's showPrompt,
     * reloads page 1 in INIT mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getType()) {
            case MANAGE_MEMBER_REFRESH:
                this.pageIndex = 1;
                this.refreshState = RefreshStateEm.INIT;
                presenter.loadPeopleList(Integer.valueOf(burId), pageIndex, null, false);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
        if (this.presenter != null) this.presenter.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        StatusBarHelper.applyStatusBar(this, binding.refreshLayout, true);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //若是正在加载更多时，结束刷新
                if (loadingMore) {
                    binding.refreshLayout.finishRefresh(false);
                    return;
                }

                // A refresh always restarts at page 1, and the list is replaced when the result
                // arrives.
                pageIndex = 1;
                refreshState = RefreshStateEm.REFRESH;
                presenter.loadPeopleList(Integer.valueOf(burId), pageIndex, null, false);
            }
        });
        //加载更多
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (loadingMore) {
                    binding.refreshLayout.finishLoadMore(false);
                    return;
                }

                // The page is advanced before the request; showManagerMembers or showError5 undo
                // it when nothing new arrives.
                pageIndex++;
                loadingMore = true;
                refreshState = RefreshStateEm.MORE;
                presenter.loadPeopleList(Integer.valueOf(burId), pageIndex, null, false);
            }
        });
        //添加分割线 Item的布局方向
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        // With no item animator, setNewData and addData change rows without animation.
        binding.recyclerView.setItemAnimator(null);

        List<ManagerMemberBean> members = new ArrayList<>();
        // The punit's rule setting is passed to the adapter and also gates the temp pass list
        // button further down.
        boolean control = AppSession.getInstance().getPunitConfig().isRuleEnable();
        memberAdapter = new HouseHoldMemberAdapter(members, control);
        memberAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's member supplies the id and name for whichever action follows.
                ManagerMemberBean bean = memberAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.modifyInfo:
                        // Opens the edit screen with the "id" extra it reads as its member id.
                        ARouter.getInstance().build("/HouseHold/Modify").withInt("id", bean.getId()).navigation();
                        break;
                    case R.id.delete:
                        ConfirmDialog dialog = DialogFactory.showConfirmDialog(getAppCompatActivity(), bean.getName(),
                                "确定要删除该住户吗？", HouseHoldMemberListActivity.this.getString(R.string.ok), HouseHoldMemberListActivity.this.getString(R.string.cancel));
                        dialog.setPositiveCallback(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View v) {
                                // Deletion is requested only from the positive button; the
                                // negative button closes the dialog without a request.
                                presenter.deletePeople(bean.getId());
                                return false;
                            }
                        });
                        dialog.setNegativeCallback(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View v) {
                                return false;
                            }
                        });
                        break;
                    case R.id.tempPass:
                        // Passes houseInfo, the member's name and id and this screen's burId to
                        // the temp pass editor.
                        ARouter.getInstance().build("/TempPass/Edit")
                                .withSerializable("houseInfo", houseInfo)
                                .withString("peopleName", bean.getName())
                                .withString("burId", burId)
                                .withInt("peopleId", bean.getId())
                                .navigation();
                        break;

                    case R.id.updateFace:
                        // The face screen gets the member's current image URL, picState and id,
                        // launched with this activity as context.
                        Postcard postcard = ARouter.getInstance().build("/IntoFace/Result")
                                .withString("imageUrl", bean.getFaceImg())
                                .withString("title", "人脸录入")
                                .withString("picState", bean.getPicState())
                                .withInt("peopleId", bean.getId());
                        postcard.navigation(getActivity());
                        break;
                }
            }
        });

        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(getAppCompatActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider));
        memberAdapter.bindToRecyclerView(binding.recyclerView);
        memberAdapter.setEmptyView(R.layout.data_empty_view);
        // Load-more stays off until a result enables it in showManagerMembers.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);

        binding.add.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The add screen gets the same buId and burId as this list.
                ARouter.getInstance().build("/HouseHold/Add")
                        .withString("buId", buId)
                        .withString("burId", burId)
                        .navigation();
            }
        });

        binding.search.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The search screen receives houseInfo as its "name" extra along with both ids.
                ARouter.getInstance().build("/HouseHold/Search")
                        .withString("name", houseInfo)
                        .withString("buId", buId)
                        .withString("burId", burId)
                        .navigation();
            }
        });

        binding.tempPassList.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ARouter.getInstance().build("/TempPass/List")
                        .withString("burId", burId)
                        .navigation();
            }
        });
        // Without the sensitivity permission the add button is disabled and the temp pass list is
        // hidden; the list shows only when both the permission and the punit rule setting are on.
        boolean privacyPermission = AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.HouseMember_Sensitivity);
        binding.tempPassList.setVisibility((privacyPermission && AppSession.getInstance().getPunitConfig().isRuleEnable())?View.VISIBLE:View.GONE);
        binding.add.setEnabled(privacyPermission);
        ViewUtils.applyDoubleClickGuard(binding.add);

        // The extras are read after the listeners are set, but the listeners read these fields
        // only when clicked, so they see the values.
        houseInfo = getIntent().getStringExtra("name");
        buId = getIntent().getStringExtra("buId");
        burId = getIntent().getStringExtra("burId");
        // The presenter is created last; the refresh and click handlers use it only on user
        // action, by which time it exists.
        this.presenter = new HouseHoldMemberListPresenter(this);
        this.pageIndex = 1;
        this.refreshState = RefreshStateEm.INIT;
        // This first request passes true as its last argument, while every later reload passes
        // false.
        this.presenter.loadPeopleList(Integer.valueOf(burId), pageIndex, null, true);
    }
}
