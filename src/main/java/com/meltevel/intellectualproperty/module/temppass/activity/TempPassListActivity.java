/*
 * Shows the temporary-pass records for one `burId`, one page at a time, with pull-to-refresh and
 * load-more. Each request goes through `loadPasses` to the presenter, which answers through
 * `showLeaves` or `showLoadError`. The fields `refreshState`, `pageNo` and `loading` carry the
 * state of the request in flight between the gesture that starts it and the callback that ends it.
 * A successful delete, made here through `TempPassDeleteListener` or on the search screen through
 * an EventBus `TEMP_PASS_REFRESH` event, reloads the list from page 1. `initView` must create the
 * presenter before its first `loadPasses` call.
 */
package com.meltevel.intellectualproperty.module.temppass.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.TemppassActivityListBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.leave.presenter.TempPassPresenterImpl;
import com.meltevel.intellectualproperty.leave.view.TempPassPresenter;
import com.meltevel.intellectualproperty.leave.view.TempPassView;
import com.meltevel.intellectualproperty.module.temppass.adapter.TempPassListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/TempPass/List")
public class TempPassListActivity extends BaseActivity2<TemppassActivityListBinding> implements TempPassView {

    private TempPassListAdapter adapter;
    /**
     * Passed in by the caller's intent and forwarded unchanged to every load and to the search
     * screen.
     */
    private String burId;
    /**
     * Is -1 when the intent has no `peopleId`, and only then does the title bar show the search
     * icon.
     */
    private int peopleId;
    /**
     * Records which gesture started the request in flight, so the result callbacks know which
     * adapter and refresh-layout calls to make.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    private int pageNo = 1;
    /**
     * Set before each request and cleared in both result callbacks, so a refresh or load-more
     * gesture made during a request is finished as failed instead of sending a second request.
     */
    private boolean loading = false;

    /**
     * Package-private so `TempPassDeleteListener` can call `deleteLeave` on it.
     */
    TempPassPresenter presenter;

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    private void loadPasses(boolean isInit) {
        loading = true;
        // The keyword is always empty here, because filtering by name is done on the search
        // screen.
        presenter.loadLeaves(burId, peopleId, "", isInit, pageNo);
    }

    @Override
    public void showLoadError(String code, String message) {
        showMessage9(message);
        loading = false;
        // An `INIT` load starts from no gesture, so there is no refresh or load-more animation to
        // finish.
        switch (refreshState) {
            case REFRESH:
                binding.refreshLayout.finishRefresh(false);
                break;
            case MORE:
                // Undoes the increment made in `onLoadMore`: if page 3 fails, `pageNo` goes back
                // to 2, and the next pull asks for page 3 again.
                pageNo--;
                binding.refreshLayout.finishLoadMore(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLeaves(List<TempPass> data) {
        // A null result is treated as an empty page, so the size checks below need no null test.
        if (data == null) data = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                adapter.setNewData(data);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(data);
                binding.refreshLayout.finishRefresh();
                break;
            case MORE:
                if (data.size() > 0) {
                    adapter.addData(data);
                    binding.refreshLayout.finishLoadMore();
                } else {
                    // An empty page during load-more means the data has run out, so the footer
                    // shows no-more-data instead of adding rows.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            default:
                break;
        }

        // If a first load or a refresh returns nothing, load-more is turned off because there is
        // nothing to page past. Any other result, including an empty load-more page, turns it on
        // again.
        if (!refreshState.equals(RefreshStateEm.MORE) && data.size() == 0) {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
        } else {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        }

        loading = false;
    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showToast(String msg) {
        showSuccessToast(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage9(msg);
    }

    /**
     * The search screen posts this after it deletes a record, so this list picks up the deletion.
     * It reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getEvent()) {
            case TEMP_PASS_REFRESH:
                pageNo = 1;
                refreshState = RefreshStateEm.INIT;
                loadPasses(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the `register` call in `initView`, so a destroyed activity no longer receives
        // `TEMP_PASS_REFRESH`.
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.onDestroy();
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        // Only `burId` is passed on, so the search screen always queries with a `peopleId` of -1.
        ARouter.getInstance().build("/TempPass/Search")
                .withString("burId", burId)
                .navigation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        burId = getIntent().getStringExtra("burId");
        peopleId = getIntent().getIntExtra("peopleId", -1);
        EventBus.getDefault().register(this);
        StatusBarHelper.setup(this, binding.refreshLayout, true);
        if (peopleId == -1) getTitleBar().setRightIcon(R.mipmap.ic_head_search);

        // A refresh always restarts at page 1 and replaces the adapter's data in `showLeaves`.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    pageNo = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadPasses(false);
                } else {
                    binding.refreshLayout.finishRefresh(false);
                }
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    pageNo ++;
                    refreshState = RefreshStateEm.MORE;
                    loadPasses(false);
                } else {
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getContext();
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent));
        binding.recyclerView.setItemAnimator(null);

        List<TempPass> adapterList = new ArrayList<>();
        adapter = new TempPassListAdapter(adapterList);
        // The call and delete buttons inside a row are told apart by view id. The delete button
        // asks for confirmation first, and the delete itself happens only in
        // `TempPassDeleteListener`.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            TempPass pass = (TempPass) adapter.getItem(position);
            switch (view.getId()) {
                case R.id.call_image:
                    startActivity(CallIntents.dial(pass.getMobile()));
                    break;
                case R.id.delete_text:
                    getAppCompatActivity();
                    DialogFactory
                            .showConfirmDialog(this, pass.getName(), "确定要删除该记录吗？", "确定", "取消").
                            setOnOkClickListener(new TempPassDeleteListener(TempPassListActivity.this, pass));
                    break;
            }
        });
        adapter.bindToRecyclerView(binding.recyclerView);

        // Stays off until the first result arrives, and `showLeaves` then decides whether paging
        // is possible.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);

        presenter = new TempPassPresenterImpl(this);

        pageNo = 1;
        refreshState = RefreshStateEm.INIT;
        loadPasses(true);
    }

    @Override
    public void showDeleteError(String code, String message) {
        showMessage9(message);
    }

    @Override
    public void onLeaveDeleted(String message) {
        showMessage9(message);
        // Reloads from page 1 after a successful delete so the removed record drops out of the list.
        pageNo = 1;
        refreshState = RefreshStateEm.INIT;
        // Because the state is `INIT`, the empty view is set again, and removing the last record
        // turns load-more off.
        loadPasses(false);
    }

}
