/*
 * Shows the signed-in user's messages page by page, with pull-to-refresh and load-more. load(page)
 * requests getMessageList for that page. On success, page 1 replaces the rows, later pages are
 * appended, and pageIndex records the page that loaded, so load-more always asks for the next one.
 * Tapping a row hands the message to MessageClickHandler.
 */
package com.meltevel.intellectualproperty.module.message.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.message.Message;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.push2.MessageClickHandler;

import java.util.ArrayList;

/**
 * 消息列表：推送给本人的消息，分页加载；点击打开消息所指的页面并标为已读
 */
@Route(path = "/Message/List")
public class MessageListActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<Message, BaseViewHolder> adapter;
    /**
     * The last page that loaded successfully. A failed request leaves it unchanged, so load-more
     * retries the same next page.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_list;
    }

    @Override
    protected void initView() {
        setTitleText("消息");
        initBack();
        StatusBarHelper.initRefresh(this, mRefreshLayout, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_item));
        adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.message_item, new ArrayList<Message>()) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                helper.setText(R.id.title, item.getTitle());
                // Only the container is registered, so the item-child listener below receives taps
                // on it with the position.
                helper.addOnClickListener(R.id.container);
            }
        };
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A new handler is made for each tap and gets this activity and the tapped
                // message.
                new MessageClickHandler().onMessageClick(MessageListActivity.this, adapter.getItem(position));
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; pageIndex is reset only when that request
                // succeeds.
                load(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After pages 1 and 2 have loaded, pageIndex is 2 and this requests page 3.
                load(pageIndex + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        // The dialog is shown only for this first load, but every result calls hideLoading anyway.
        showLoading(getString(R.string.geting));
        load(1);
    }

    private void load(final int page) {
        // getCurrentUser() is used directly, so this page requires a signed-in user.
        rxhttp.k.p("getMessageList")
                .c("pmuid", App.getInstance().getCurrentUser().getPmuid())
                .c("page", page)
                .i(Message.class)
                .to(com.rxjava.rxlife.f_2.c(this))
                .a(list -> {
                    hideLoading();
                    // Set on every success, including an empty later page, so after an empty page
                    // 3 pageIndex is 3.
                    pageIndex = page;
                    if (page == 1) {
                        adapter.setNewData(list);
                        // The adapter shows this layout when page 1 has no rows.
                        adapter.setEmptyView(R.layout.data_empty_view);
                        mRefreshLayout.finishRefresh();
                    } else if (list.isEmpty()) {
                        // An empty later page ends load-more: the footer reports no more data and
                        // the existing rows stay.
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(list);
                        mRefreshLayout.finishLoadMore();
                    }
                }, error -> {
                    hideLoading();
                    showToast(error.getMessage());
                    // The failed indicator is chosen by page number, not by which gesture started
                    // the request.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }
}
