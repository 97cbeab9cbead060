/*
 * Drives the same keyword search flow as the data-binding variant, but for a BaseAppActivity whose
 * views are bound by ButterKnife fields. initPresenter sets search_activity as the content view.
 * initView then configures the refresh layout, list, adapter and text watcher. Edits start page-1
 * requests through the subclass's requestData, and load-more (when enabled) asks for the next
 * page. The subclass reports each outcome through onDataLoaded or finishLoading, which share
 * refreshState, pageNumber, loading and keyword with both listeners. A pair of public helpers
 * opens and dismisses a wait dialog.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseAppActivity;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchActivity extends BaseAppActivity {
    /**
     * These views come from search_activity, which must also contain llHeader and btnCancel for
     * initView and the click handler.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.etKeyword)
    EditText mEtKeyword;
    /**
     * Marks whether the pending result is a fresh search (REFRESH) or a next page (MORE); INIT
     * until the first request, and neither callback's switch handles INIT.
     */
    protected RefreshStateEm refreshState = RefreshStateEm.INIT;
    private BaseQuickAdapter adapter;
    /**
     * The load-more listener raises this page number and finishLoading lowers it on failure, so a
     * failed page is asked for again next time.
     */
    private int pageNumber = 1;
    /**
     * Blocks a second load-more while one is pending; only onDataLoaded or finishLoading clear it.
     */
    private boolean loading = false;
    private String keyword;

    /**
     * Dismisses the wait dialog opened by showWaitDialog.
     */
    public void releaseResources() {
        TipDialogs.dismissWaitDialog();
    }

    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Row divider added once in initView; override to change it.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getActivity();
        return new RecyclerViewDivider(this, 0,
                R.drawable.divider_item);
    }

    /**
     * Called once in initView; a null return shows an error message and closes the screen.
     */
    public abstract BaseQuickAdapter createAdapter();

    /**
     * Implementations report back through onDataLoaded or finishLoading so that loading is cleared
     * and the footer animation ends.
     */
    public abstract void requestData(int pageIndex, String keyword);

    /**
     * Repeats the current keyword from page 1 as a REFRESH, replacing the list when the data
     * arrives.
     */
    protected void reload() {
        pageNumber = 1;
        refreshState = RefreshStateEm.REFRESH;
        requestData(1, keyword);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * On failure, shows msg, clears loading and ends the pending refresh or load-more as failed;
     * MORE also steps pageNumber back by one.
     */
    protected final void finishLoading(String msg) {
        showMessage(msg);
        loading = false;
        switch (refreshState) {
            case REFRESH:
                mRefreshLayout.finishRefresh(false);
                break;
            case MORE:
                pageNumber--;
                mRefreshLayout.finishLoadMore(false);
                break;
        }
    }

    /**
     * A null list counts as empty. A REFRESH replaces the rows, a non-empty MORE page is appended,
     * and an empty MORE page finishes with the no-more-data state.
     */
    protected final void onDataLoaded(List data) {
        if (data == null) {
            data = new ArrayList();
        }
        switch (refreshState) {
            case REFRESH:
                adapter.setNewData(data);
                mRefreshLayout.finishRefresh();
                break;
            case MORE:
                if (data.size() > 0) {
                    adapter.addData(data);
                    mRefreshLayout.finishLoadMore();
                } else {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        // Only an empty non-MORE result, such as a search with no hits, disables further paging;
        // every other case re-enables it.
        if (refreshState != RefreshStateEm.MORE && data.size() == 0) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setEnableAutoLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setEnableAutoLoadMore(true);
        }
        loading = false;
        // Adds the empty-state layout after the first completed load rather than at startup.
        if (adapter.getEmptyViewCount() == 0) {
            adapter.setEmptyView(R.layout.data_empty_view);
        }
    }

    /**
     * Opens a wait dialog showing msg; releaseResources dismisses it.
     */
    public void showWaitDialog(String msg) {
        getAppCompatActivity();
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setPaddingTop(this, findViewById(R.id.llHeader));
        StatusBarHelper.initRefresh(this, mRefreshLayout, isLoadMoreEnabled());

        if (isLoadMoreEnabled()) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Refuses a gesture while a page is pending, ending it as failed instead of
                    // sending a second request.
                    if (!loading) {
                        pageNumber++;
                        refreshState = RefreshStateEm.MORE;
                        loading = true;
                        requestData(pageNumber, keyword);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                }
            });
        }

        // Created before the watcher is added, since an emptied field calls setNewData on it.
        adapter = createAdapter();
        if (adapter == null) {
            showMessage("\u52a0\u8f7d\u9519\u8bef");
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(getItemDecoration());
        adapter.bindToRecyclerView(mRecyclerView);
        // Pull-to-refresh is never enabled; load-more waits until onDataLoaded enables it.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);

        if (!StringUtils.isEmpty(getSearchHint())) {
            mEtKeyword.setHint(getSearchHint());
        }
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change searches immediately from page 1; an empty field clears the rows
                // locally and sends no request.
                String keyword = s.toString();
                BaseSearchActivity.this.keyword = keyword;
                if (StringUtils.isEmpty(keyword)) {
                    pageNumber = 1;
                    adapter.setNewData(new ArrayList<>());
                } else {
                    pageNumber = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    requestData(pageNumber, BaseSearchActivity.this.keyword);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initPresenter() {
        // The content view is set here, so the ButterKnife fields and the views that initView
        // looks up come from search_activity.
        setContentView(R.layout.search_activity);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Suppresses the opening transition, matching the one suppressed in finish.
        overridePendingTransition(R.anim.activity_none, R.anim.activity_none);
    }

    protected String getSearchHint() {
        return null;
    }

    /**
     * Only btnCancel is routed here, and it closes the screen.
     */
    @OnClick({R.id.btnCancel})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btnCancel) {
            finish();
        }
    }
}
