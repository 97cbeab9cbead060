/*
 * Drives a keyword search screen built on a data-binding layout. Each edit to the search field
 * starts a page-1 request through the subclass's requestData. When a subclass enables it, reaching
 * the bottom of the list asks for the next page. The subclass reports each outcome through
 * onDataLoaded or finishLoading, which read the shared refreshState to decide whether to replace
 * the list, append to it or end the footer animation. The fields pageNumber, loading and keyword
 * are shared by the text watcher, the load-more listener and these two callbacks.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.SearchActivityBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearch2Activity<T extends SearchActivityBinding> extends BaseActivity2<T> {
    /**
     * Tells the result callbacks which kind of request is pending. It stays INIT until the first
     * search or reload, and neither callback's switch handles INIT, so a result in that state only
     * updates the load-more flags and the empty view.
     */
    protected RefreshStateEm refreshState = RefreshStateEm.INIT;
    private BaseQuickAdapter adapter;
    /**
     * This is the 1-based page last requested. The load-more listener raises it before asking, and
     * finishLoading lowers it on failure: if page 3 fails it drops back to 2, so the next gesture
     * asks for 3 again.
     */
    private int pageNumber = 1;
    /**
     * Only the load-more listener sets this, and both result callbacks clear it. While it is true,
     * another load-more gesture is refused, so a requestData that never reports back blocks all
     * further paging.
     */
    private boolean loading = false;
    /**
     * Holds the last text from the search field, so reload and load-more repeat the same query.
     */
    private String keyword;

    /**
     * Override to return true to install the load-more listener; the same value is also passed to
     * StatusBarHelper.initRefresh.
     */
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Builds the row divider added once in initView; override to change it.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getAppCompatActivity();
        return new RecyclerViewDivider(this, 0,
                R.drawable.divider_item);
    }

    /**
     * Called once from initView, before the text watcher exists; returning null shows an error
     * message and closes the screen.
     */
    public abstract BaseQuickAdapter createAdapter();

    /**
     * Must end with a call to onDataLoaded or finishLoading, which clear loading and close the
     * refresh or load-more state.
     */
    public abstract void requestData(int pageIndex, String keyword);

    /**
     * Repeats the current keyword search from page 1, so onDataLoaded replaces the list; unlike
     * load-more it does not set loading.
     */
    protected void reload() {
        pageNumber = 1;
        refreshState = RefreshStateEm.REFRESH;
        requestData(1, keyword);
    }

    /**
     * Handles failure by showing msg and ending the pending refresh or load-more as failed; for
     * MORE it undoes the page increment.
     */
    protected final void finishLoading(String msg) {
        showMessage9(msg);
        loading = false;
        switch (refreshState) {
            case REFRESH:
                binding.refreshLayout.finishRefresh(false);
                break;
            case MORE:
                pageNumber--;
                binding.refreshLayout.finishLoadMore(false);
                break;
        }
    }

    /**
     * Handles success and treats null as an empty list: REFRESH replaces the adapter contents,
     * MORE appends a non-empty page, and an empty MORE page marks the end of the data.
     */
    protected final void onDataLoaded(List data) {
        if (data == null) {
            data = new ArrayList();
        }
        switch (refreshState) {
            case REFRESH:
                adapter.setNewData(data);
                binding.refreshLayout.finishRefresh();
                break;
            case MORE:
                if (data.size() > 0) {
                    adapter.addData(data);
                    binding.refreshLayout.finishLoadMore();
                } else {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        // Load-more is switched off only when a non-MORE request returns nothing, such as a search
        // with zero hits; any non-empty result, and any MORE result, switches it back on.
        if (refreshState != RefreshStateEm.MORE && data.size() == 0) {
            binding.refreshLayout.setEnableLoadMore(false);
            binding.refreshLayout.setEnableAutoLoadMore(false);
        } else {
            binding.refreshLayout.setEnableLoadMore(true);
            binding.refreshLayout.setEnableAutoLoadMore(true);
        }
        loading = false;
        // The empty-state layout is installed only after a load completes, so it doesn't appear
        // before the first search has run.
        if (adapter.getEmptyViewCount() == 0) {
            adapter.setEmptyView(R.layout.data_empty_view);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    @Override
    public void hideKeyboard() {
        TipDialogs.dismissWaitDialog();
    }

    @Override
    protected void onPreInit(Bundle savedInstanceState) {
        super.onPreInit(savedInstanceState);
        // Uses activity_none here and in finish, so the screen opens and closes without the
        // default transition.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setPaddingTop(this, findViewById(R.id.llHeader));
        StatusBarHelper.initRefresh(this, binding.refreshLayout, isLoadMoreEnabled());

        if (isLoadMoreEnabled()) {
            binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Refuses overlapping page requests; the rejected gesture is finished as
                    // failed so the footer does not stay in its loading state.
                    if (!loading) {
                        pageNumber++;
                        refreshState = RefreshStateEm.MORE;
                        loading = true;
                        requestData(pageNumber, keyword);
                    } else {
                        binding.refreshLayout.finishLoadMore(false);
                    }
                }
            });
        }

        // The adapter must exist before the text watcher is added, because clearing the field
        // calls setNewData on it.
        adapter = createAdapter();
        if (adapter == null) {
            showMessage9("\u52a0\u8f7d\u9519\u8bef");
            finish();
            return;
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(getItemDecoration());
        adapter.bindToRecyclerView(binding.recyclerView);
        // Pull-to-refresh stays off for good; load-more stays off until onDataLoaded first sees a
        // result that allows it.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setEnableAutoLoadMore(false);

        if (!StringUtils.isEmpty(getSearchHint())) {
            binding.searchBar.etKeyword.setHint(getSearchHint());
        }
        binding.searchBar.etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires a request at once, with no delay. An empty field clears the
                // list locally without calling requestData and leaves refreshState unchanged.
                String keyword = s.toString();
                BaseSearch2Activity.this.keyword = keyword;
                if (StringUtils.isEmpty(keyword)) {
                    pageNumber = 1;
                    adapter.setNewData(new ArrayList<>());
                } else {
                    pageNumber = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestData(pageNumber, BaseSearch2Activity.this.keyword);
                }
            }
        });
        binding.btnCancel.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void showSuccessToast(String msg) {
        getAppCompatActivity();
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    /**
     * Null or empty keeps the hint defined in the layout.
     */
    protected String getSearchHint() {
        return null;
    }
}
