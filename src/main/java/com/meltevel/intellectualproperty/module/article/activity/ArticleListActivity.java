/*
 * Shows articles grouped into state tabs, loaded page by page with pull-to-refresh and load-more;
 * row clicks open the detail screen or dial a number. initData asks BacklogPresenterImpl for the
 * Article backlog categories, and showBacklog turns them into tabs and selects the first.
 * Selecting a tab sets currentValue and requests page 1. The presenter answers through
 * showArticles or showArticlesError, which read refreshState to decide whether to replace rows,
 * append them, or just close the indicator. pageIndex, refreshState and loading are shared by the
 * gesture listeners, tab selection, the event handler and these callbacks.
 */
package com.meltevel.intellectualproperty.module.article.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.module.article.adapter.ArticleListAdapter;
import com.meltevel.intellectualproperty.mvp.article.contract.BacklogView;
import com.meltevel.intellectualproperty.mvp.article.presenter.BacklogPresenterImpl;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件列表：按状态分页签，分页加载，点击进入详情
 */
@Route(path = "/Article/List")
public class ArticleListActivity extends AppActivity<BaseEvent> implements BacklogView {

    @BindView(R.id.tabState)
    SmartTabLayout tabState;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.srlMain)
    SmartRefreshLayout srlMain;
    @BindView(R.id.rvMain)
    RecyclerView rvMain;
    @BindView(R.id.progressMain)
    DotProgressBar progressMain;

    private BacklogPresenterImpl presenter;
    private ArticleListAdapter adapter;
    /**
     * Category tabs from the last non-empty showBacklog call; null until then.
     */
    private List<BacklogValue> backlogValues;
    /**
     * The tab whose articles are listed. It stays null until showBacklog runs, which is why
     * eventBus checks it before reloading.
     */
    private BacklogValue currentValue;
    /**
     * Tells showArticles what the pending request was for: INIT replaces the rows and sets the
     * empty view, REFRESH replaces them and ends the pull, and MORE appends.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    /**
     * One-based number of the last requested page.
     */
    private int pageIndex = 1;
    /**
     * True from loadArticles until showArticles or showArticlesError. While it is set, new pull
     * gestures are ended as failed at once instead of sending a second request.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.article_activity_list;
    }

    @Override
    public void initView() {
        setHeaderTitle("公告管理");
        rvMain.setLayoutManager(new LinearLayoutManager(this));
        rvMain.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_transparent));
        // With no item animator, replaced or appended rows appear without change animations.
        rvMain.setItemAnimator(null);
        adapter = new ArticleListAdapter(new ArrayList<Article>());
        adapter.bindToRecyclerView(rvMain);
        // Load-more stays off until a page arrives with rows; showArticles turns it on.
        srlMain.setEnableLoadMore(false);
        srlMain.setEnableAutoLoadMore(false);
    }

    @Override
    public void initData() {
        presenter = new BacklogPresenterImpl(this);
        // Starts the flow: the categories arrive in showBacklog, and only then are articles
        // requested.
        presenter.loadBacklog(BacklogType.Article);
    }

    @Override
    public void initListener() {
        srlMain.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // A refresh always restarts at page 1, whatever page was reached before.
                    pageIndex = 1;
                    refreshState = RefreshStateEm.REFRESH;
                    loadArticles(false);
                } else {
                    // A refresh started while a request is pending is closed as failed right away.
                    srlMain.finishRefresh(false);
                }
            }
        });
        srlMain.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    // pageIndex is advanced before the request, and showArticlesError steps it
                    // back if the page fails.
                    pageIndex++;
                    refreshState = RefreshStateEm.MORE;
                    loadArticles(false);
                } else {
                    srlMain.finishLoadMore(false);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This listener receives both child views registered in ArticleListAdapter.bind:
                // llContainer for the whole row and btnCall for the dial button.
                Article article = (Article) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.llContainer:
                        ARouter.getInstance().build("/Article/Detail")
                                .withString("id", String.valueOf(article.getId()))
                                .navigation();
                        break;
                    case R.id.btnCall:
                        // The adapter shows btnCall only when the article has a non-empty mobile
                        // number.
                        startActivity(CallIntents.dial(article.getMobile()));
                        break;
                }
            }
        });
    }

    @Override
    protected void eventBus(BaseEvent event) {
        // an audit on the detail screen changes the list
        if (event.getEvent() == Event.ARTICLE_STATE && currentValue != null) {
            // Reloads page 1 as INIT without the progress view, so the rows are replaced and the
            // empty view reapplied while the list stays on screen.
            pageIndex = 1;
            refreshState = RefreshStateEm.INIT;
            loadArticles(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null if the screen is destroyed before initData has run.
        if (presenter != null) presenter.onDestroy();
    }

    private void loadArticles(boolean showProgress) {
        // Set before calling the presenter, so gestures that arrive during the request are turned
        // away.
        loading = true;
        presenter.loadArticles(currentValue, showProgress, pageIndex);
    }

    private void selectTab(int position) {
        // position must be a valid index into backlogValues.
        currentValue = backlogValues.get(position);
        for (int index = 0; index < backlogValues.size(); index++) {
            // Each tab view is cast to TextView, so the tab layout must use text views for its
            // tabs. The chosen tab is drawn bold in the primary color and the others in the title
            // color.
            TextView view = (TextView) tabState.getTabAt(index);
            view.getPaint().setFakeBoldText(index == position);
            view.setTextColor(ContextCompat.getColor(this, index == position ? R.color.colorPrimary : R.color.item_title));
        }
        pageIndex = 1;
        refreshState = RefreshStateEm.INIT;
        // A tab change shows the full progress view (showProgress true); refreshes and event
        // reloads do not.
        loadArticles(true);
    }

    @Override
    public void showBacklog(List<BacklogValue> values) {
        // With a null or empty category list, no tabs are built and no articles are requested.
        if (values == null || values.isEmpty()) return;
        backlogValues = values;
        // The pager only supplies titles to SmartTabLayout. Each page is an empty View, and the
        // list itself is the single rvMain outside the pager.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return backlogValues.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The pages are the View objects themselves, so an identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return backlogValues.get(position).getName();
            }
        });
        tabState.setViewPager(viewPager);
        tabState.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                selectTab(position);
            }
        });
        // Selecting the first tab here triggers the first article load.
        selectTab(0);
    }

    @Override
    public void showLoading() {
        // INVISIBLE keeps the list's layout space while the progress dots run.
        srlMain.setVisibility(View.INVISIBLE);
        progressMain.startProgress();
    }

    @Override
    public void hideLoading() {
        progressMain.stopProgress();
        srlMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBacklogError(String msg) {
        showMessage(msg);
        progressMain.stopProgress();
    }

    @Override
    public void showArticles(List<Article> list) {
        // Example: pulling down while on page 3 sets pageIndex to 1 and refreshState to REFRESH,
        // so the result replaces all rows.
        switch (refreshState) {
            case INIT:
                adapter.setNewData(list);
                adapter.setEmptyView(R.layout.data_empty_view);
                break;
            case REFRESH:
                adapter.setNewData(list);
                srlMain.finishRefresh();
                break;
            case MORE:
                // An empty MORE page means the end was reached, so the indicator is closed with
                // no-more-data rather than a plain finish.
                if (list.size() > 0) {
                    adapter.addData(list);
                    srlMain.finishLoadMore();
                } else {
                    srlMain.finishLoadMoreWithNoMoreData();
                }
                break;
        }
        // Load-more is turned on after any MORE result or any non-empty page, and turned off after
        // an empty INIT or REFRESH page. Example: a tab with 0 articles turns it off, a first page
        // of 10 turns it on, and an empty page 4 keeps it on but already marked as having no more
        // data.
        if (refreshState == RefreshStateEm.MORE || list.size() != 0) {
            srlMain.setEnableLoadMore(true);
            srlMain.setEnableAutoLoadMore(true);
        } else {
            srlMain.setEnableLoadMore(false);
            srlMain.setEnableAutoLoadMore(false);
        }
        // Cleared last, after the indicators are closed, so the next gesture can start a request.
        loading = false;
    }

    @Override
    public void showArticlesError(String msg) {
        showMessage(msg);
        loading = false;
        switch (refreshState) {
            case REFRESH:
                srlMain.finishRefresh(false);
                break;
            case MORE:
                // Undoes the increment from onLoadMore: a failed page 3 sets pageIndex back to 2,
                // so the next load-more asks for page 3 again.
                pageIndex--;
                srlMain.finishLoadMore(false);
                break;
            // An INIT failure only shows the message; the list keeps whatever it showed before.
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        // This screen shows the contract's toast message in a progress dialog, which hideProgress
        // dismisses.
        showProgressDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public Context getContext2() {
        // Returns the activity itself as the context the presenter asks for.
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
