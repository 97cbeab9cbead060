/*
 * Shows a paged list of paid or unpaid household fees, chosen by the "isPay" extra, that can be
 * narrowed to one house picked in the house picker. requestList sends the house ids, the paid flag
 * and pageIndex to FeeHistoryPresenterImpl. The result comes back through showFees or
 * showFeeResult, and refreshState, which records whether the request was a first load (INIT), a
 * pull to refresh (REFRESH) or a next page (MORE), decides how that result is applied. The loading
 * flag is set by requestList and cleared by both callbacks, so refresh and load more gestures are
 * refused while a request is pending. loadingService supplies the full-screen loading and error
 * states used for first loads.
 */
package com.meltevel.intellectualproperty.module.propertyfee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.propertyfee.PropertyFee;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PropertyfeeQueryActivityListBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.load.ErrorCallback;
import com.meltevel.intellectualproperty.load.LoadingCallback;
import com.meltevel.intellectualproperty.module.propertyfee.adapter.PropertyFeeListAdapter;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeePaymentView;
import com.meltevel.intellectualproperty.propertyfee.view.PropertyFeeListView;
import com.meltevel.intellectualproperty.mvp.propertyfee.helper.PropertyFeePayHelper;
import com.meltevel.intellectualproperty.propertyfee.presenter.FeeHistoryPresenterImpl;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 管理费列表
 */
@Route(path = "/PropertyFee/List")
public class PropertyFeeListActivity extends BaseActivity2<PropertyfeeQueryActivityListBinding> implements PropertyFeeListView {
    private PropertyFeeListAdapter adapter;
    private PropertyFeePaymentView presenter;
    /**
     * Wraps refreshLayout with the shared loading and error states; its reload listener restarts
     * from page 1.
     */
    private LoadingHolder loadingService;

    private boolean isPay;
    private String houseInfo;
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * 1-based page number: refresh and house changes set it to 1, load more increments it, and a
     * failed load more decrements it again.
     */
    private int pageIndex = 1;
    private boolean loading = false;
    /**
     * -1 means no house filter on that id; all three are -1 until a house is picked and again
     * after a reset.
     */
    private long buId = -1L, bueId = -1L, burId = -1L;

    private void initLoadingService() {
        loadingService = LoadManager.getInstance().bindWithReloadListener(binding.refreshLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                requestList(true);
            }
        });
    }

    /**
     * The header with the current house is shown only when houseInfo is non-empty; otherwise it is
     * hidden and its text cleared.
     */
    private void updateHouseInfoView() {
        if (!StringUtils.isEmpty(houseInfo)) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.currentHouse.setText(houseInfo);
        } else {
            binding.headerLayout.setVisibility(View.GONE);
            binding.currentHouse.setText("");
        }
    }

    /**
     * Every request goes through here, so loading is set for each call; showLoading is true only
     * for INIT requests, false for refresh and load more.
     */
    private void requestList(boolean showLoading) {
        loading = true;
        presenter.showPayment(buId, bueId, burId, isPay, pageIndex, showLoading);
    }

    @Override
    public void showFees(List<PropertyFee> fees) {
        if (fees == null) {
            fees = new ArrayList<>();
        }
        // INIT and REFRESH replace the list. MORE appends, or, when the page is empty, ends load
        // more with the no-more-data state instead of appending.
        switch (refreshState) {
            case INIT:
                adapter.setNewData(fees);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(fees);
                binding.refreshLayout.finishRefresh();
                break;
            case MORE:
                if (fees.size() > 0) {
                    adapter.addData(fees);
                    binding.refreshLayout.finishLoadMore();
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
            default:
                break;
        }
        // An empty first page or refresh switches load more and auto load more off. Any non-empty
        // page, and every MORE result, switches them back on.
        if (refreshState != RefreshStateEm.MORE && fees.size() == 0) {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
        } else {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        }
        // Any successful result, even an empty one, takes the overlay out of its loading or error
        // state.
        loadingService.showSuccess();
        loading = false;
    }

    @Override
    public void showFeeResult(String retCode, String retMsg) {
        showMessage9(retMsg);
        loading = false;
        switch (refreshState) {
            case INIT:
                // A failed first load has no list to fall back on, so the error layout is shown,
                // and its reload listener retries page 1.
                loadingService.showCallback(ErrorCallback.class);
                break;
            case REFRESH:
                binding.refreshLayout.finishRefresh(false);
                break;
            case MORE:
                // Steps back to the page that failed. For example, at page 3 a load more asks for
                // 4; if that fails pageIndex returns to 3, so the next load more asks for page 4
                // again.
                pageIndex--;
                binding.refreshLayout.finishLoadMore(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showFeeEmpty() {
        // Shows the loading state and leaves the loading flag as it is.
        loadingService.showCallback(LoadingCallback.class);
    }

    @Override
    public void hideProgress() {
        // Only the soft keyboard is hidden.
        hideKeyboard();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101: house chosen in the house picker
        if (requestCode == 101) {
            // Cancelling the picker leaves the current filter and list as they are.
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns a display string and up to three ids, each defaulting to -1
                // (no filter) when absent.
                houseInfo = data.getStringExtra("houseInfo");
                buId = data.getLongExtra("buId", -1L);
                bueId = data.getLongExtra("bueId", -1L);
                burId = data.getLongExtra("burId", -1L);
                updateHouseInfoView();
                // A new house filter makes the old pages meaningless, so paging restarts at page 1
                // as an INIT load with the overlay.
                pageIndex = 1;
                refreshState = RefreshStateEm.INIT;
                requestList(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null only if initView never ran.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onRightClick(View view) {
        super.onRightClick(view);
        Postcard postcard = ARouter.getInstance().build("/Common/ChooseHouse")
                .withString("source", "propertyFeeQueryList");
        // Opens the house picker with request code 101, which onActivityResult matches to apply
        // the chosen house.
        postcard.navigation(getActivity(), 101);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        isPay = getIntent().getBooleanExtra("isPay", false);
        // isPay selects both the title and which list the presenter is asked for; it is also
        // passed to the adapter and to the detail screen.
        getTitleBar().setTitle(isPay ? "已缴住户列表" : "未缴住户列表");

        StatusBarHelper.initRefreshLoadMore(this, binding.refreshLayout, true);

        binding.houseReset.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reset only acts when a filter is set; with all three ids at -1 a click sends no
                // request.
                if (buId != -1 || bueId != -1 || burId != -1) {
                    buId = -1L;
                    bueId = -1L;
                    burId = -1L;
                    houseInfo = "";
                    updateHouseInfoView();
                    pageIndex = 1;
                    refreshState = RefreshStateEm.INIT;
                    requestList(true);
                }
            }
        });

        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLoadMoreLayout) {
                // Refresh restarts at page 1 without the overlay. If a request is in flight, the
                // gesture is ended with finishRefresh(false), as on a failed refresh.
                if (!loading) {
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestList(false);
                } else {
                    binding.refreshLayout.finishRefresh(false);
                }
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLoadMoreLayout) {
                // Load more is refused while a request is pending, so pageIndex is never
                // incremented twice for one request.
                if (!loading) {
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    requestList(false);
                } else {
                    binding.refreshLayout.finishLoadMore(false);
                }
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new RecyclerViewDivider(getAppCompatActivity(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        binding.recyclerView.setItemAnimator(null);
        List<PropertyFee> datas = new ArrayList<>();
        adapter = new PropertyFeeListAdapter(datas, isPay);
        adapter.bindToRecyclerView(binding.recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PropertyFee fee = (PropertyFee) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_detail:
                        // The detail screen receives the tapped fee and the same paid flag that
                        // this list was opened with.
                        ARouter.getInstance().build("/PropertyFee/Detail").withSerializable("data", fee).withBoolean("isPay", isPay).navigation();
                        break;
                    case R.id.iv_pay:
                        // Payment is handed to PropertyFeePayHelper; this list is not reloaded
                        // afterwards in this activity.
                        PropertyFeePayHelper.showPay(getAppCompatActivity(), fee);
                        break;
                }
            }
        });

        // Load more stays off until showFees receives a non-empty page.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);

        // loadingService must exist before the first requestList, because both showFees and
        // showFeeResult use it.
        initLoadingService();

        updateHouseInfoView();

        // The presenter is created only after the adapter, listeners and loading service are
        // ready, since the first request follows immediately.
        presenter = new FeeHistoryPresenterImpl(this);

        // First load: page 1, INIT state, with the full-screen loading overlay.
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        requestList(true);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
