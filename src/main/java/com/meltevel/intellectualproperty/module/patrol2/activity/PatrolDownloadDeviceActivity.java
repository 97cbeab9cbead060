/*
 * Shows a paged list of patrol devices with a load-more footer. On start it calls
 * refreshPatrolList; when onDeviceRequestStart fires, it toasts that data was synced locally and
 * requests page 1 through changePatrolState. Loaded pages arrive in onDevicesLoaded, which reads
 * refreshState to choose between replacing and appending, while the page counter and loadingMore
 * flag tie the footer to these requests. A failed load-more steps the page back so the next pull
 * retries it.
 */
package com.meltevel.intellectualproperty.module.patrol2.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.Patrol2DownloadDeviceActivityBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.patrol.contract.PatrolDeviceView;
import com.meltevel.intellectualproperty.patrol.contract.PatrolListPresenter;
import com.meltevel.intellectualproperty.patrol.presenter2.PatrolPointPresenter;
import com.meltevel.intellectualproperty.module.patrol2.adapter.PatrolDownloadDeviceAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Patrol/DownloadDevice")
public class PatrolDownloadDeviceActivity extends BaseActivity2<Patrol2DownloadDeviceActivityBinding> implements PatrolDeviceView {
    private PatrolDownloadDeviceAdapter adapter;
    private PatrolListPresenter presenter;
    /**
     * Tells onDevicesLoaded how to apply the next result: INIT and REFRESH replace the list, MORE
     * appends to it.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    private boolean loadingMore = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.initRefreshLayout(this, binding.refreshLayout, true);
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While loadingMore is set, the pull is refused and the footer finishes as failed,
                // so no second request starts.
                if (!loadingMore) {
                    // The counter advances before the request; onDeviceError steps it back if this
                    // page fails.
                    page++;
                    refreshState = RefreshStateEm.MORE;
                    presenter.changePatrolState(page);
                } else {
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setItemAnimator(null);
        List<PatrolDevice> devices = new ArrayList<>();
        adapter = new PatrolDownloadDeviceAdapter(devices);
        binding.recyclerView.setLayoutManager(layoutmanager);
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(getAppCompatActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.divider));
        adapter.bindRecyclerView(binding.recyclerView);
        // Shown by the adapter when the list has no rows.
        adapter.setEmptyLayout(R.layout.data_empty_view);
        // Both pulls start disabled; onDevicesLoaded turns load-more on once a page has data.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        presenter = new PatrolPointPresenter(this);
        presenter.refreshPatrolList();

    }


    @Override
    public void onDevicesLoaded(List<PatrolDevice> devices) {
        // A null result is treated as an empty page, so the branches below need no null checks.
        if (devices == null)
            devices = new ArrayList<>();
        switch (refreshState) {
            case INIT:
                adapter.setNewData(devices);
                break;
            case MORE:
                if (devices.size() > 0) {
                    adapter.addData(devices);
                    binding.refreshLayout.finishLoadMore();
                } else {
                    // An empty MORE page marks the footer as having no more data, which ends
                    // further loading.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            case REFRESH:
                adapter.setNewData(devices);
                binding.refreshLayout.finishRefresh();
                break;
        }
        // Load-more is enabled after any MORE result or any non-empty page, and disabled only when
        // an INIT or REFRESH page is empty; an INIT page of 0 devices leaves the empty layout with
        // paging off.
        if (refreshState == RefreshStateEm.MORE || devices.size() != 0) {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        } else {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);

        }
        loadingMore = false;
    }

    @Override
    public void onDeviceError(String code, String message) {
        // Only a failed load-more rolls the page back: if page 3 fails, page returns to 2 and the
        // next pull asks for 3 again.
        if (refreshState == RefreshStateEm.MORE) {
            page--;
            binding.refreshLayout.finishLoadMore(false);
        }
        loadingMore = false;
        showErrorToast(message);
    }

    @Override
    public void onDeviceRequestStart() {
        showSuccessToast("已同步到本地");
        // Restarts paging at page 1 in INIT mode so the result replaces whatever the adapter
        // holds.
        page=1;
        refreshState = RefreshStateEm.INIT;
        presenter.changePatrolState(1);
    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String message) {
        showMessage9(message);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has created the presenter.
        if (presenter != null)
            presenter.onDestroy();
    }
}
