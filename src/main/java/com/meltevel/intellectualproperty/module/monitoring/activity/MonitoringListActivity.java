/*
 * Lists the current project's cameras page by page and opens the chosen one for playback.
 * requestCameras builds the camera-list request from the current user's project ids, a page number
 * and an optional keyword. load uses it for page 1 at start and on pull-to-refresh, and for the
 * next page on load-more, with pageIndex tracking the last page loaded. openCamera picks a player
 * by camera mode; both static helpers are also used by the search screen, which the title's search
 * icon opens.
 */
package com.meltevel.intellectualproperty.module.monitoring.activity;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.meltevel.call.vsmode.VsModeTypeEnum;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.monitoring.MonitoringCamera;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.monitoring.adapter.MonitoringAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * 视频监控：当前项目的摄像机列表，分页加载；点击播放
 */
@Route(path = "/Monitoring/List")
public class MonitoringListActivity extends AppActivity<BaseEvent> {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MonitoringAdapter adapter;
    /**
     * This is the last page whose list arrived. Load-more asks for pageIndex + 1, and a refresh
     * sets it back to 1.
     */
    private int pageIndex = 1;

    /**
     * 摄像机列表请求
     */
    static Observable<List<MonitoringCamera>> requestCameras(int page, String keyword) {
        // The project ids come from the user held by App at the moment of each call.
        UserBean user = App.getInstance().getCurrentUser();
        return rxhttp.k.p("getMonitoringList")
                .c("punitId", user.getPunitId())
                .c("pmuid", user.getPmuid())
                .c("page", page)
                .d("keyword", keyword, keyword != null && !keyword.isEmpty())
                .i(MonitoringCamera.class);
    }

    /**
     * 萤石云摄像机直播，其他有网页地址的摄像机用网页播放
     */
    static void openCamera(Activity activity, MonitoringCamera camera) {
        // A camera whose mode maps to EZUI opens live play, with the whole camera passed as a
        // Serializable under "data". Any other camera with a non-empty web URL opens the web
        // player, and a camera with neither gets a toast.
        if (VsModeTypeEnum.fromMode(camera.getMode()) == VsModeTypeEnum.EZUI) {
            ARouter.getInstance().build("/Monitoring/LivePlay").withSerializable("data", camera).navigation(activity);
        } else if (camera.getWebUrl() != null && !camera.getWebUrl().isEmpty()) {
            ARouter.getInstance().build("/Monitoring/WebPlay")
                    .withString("title", camera.getName())
                    .withString("url", camera.getWebUrl())
                    .navigation(activity);
        } else {
            ToastHelper.showToast(activity, "当前不支持播放该摄像机");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.monitoring_activity_list;
    }

    @Override
    protected void initView() {
        setTitleText("视频监控");
        initBack();
        setHeadRightIcon(R.drawable.ic_title_search);
        StatusBarHelper.initRefresh(this, mRefreshLayout, true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_item));
        adapter = new MonitoringAdapter(new ArrayList<MonitoringCamera>());
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks come from the row container, which MonitoringAdapter registers as a
                // child-click view.
                openCamera(MonitoringListActivity.this, (MonitoringCamera) adapter.getItem(position));
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                load(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                load(pageIndex + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        // Both handlers in load hide the loading indicator, including on refresh and load-more
        // calls, where this method showed nothing.
        showLoading(getString(R.string.geting));
        load(1);
    }

    private void load(final int page) {
        requestCameras(page, null)
                .to(com.rxjava.rxlife.f_2.c(this))
                .a(list -> {
                    hideLoading();
                    // pageIndex takes the requested page as soon as a list arrives, before its
                    // contents are checked.
                    pageIndex = page;
                    // Page 1 replaces the whole list and installs the empty view. Later pages are
                    // appended, and an empty later page ends load-more with no more data. For
                    // example, after pages 1 and 2, load-more requests page 3, and if page 3 is
                    // empty the footer shows no more data.
                    if (page == 1) {
                        adapter.setNewData(list);
                        adapter.setEmptyView(R.layout.data_empty_view);
                        mRefreshLayout.finishRefresh();
                    } else if (list.isEmpty()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(list);
                        mRefreshLayout.finishLoadMore();
                    }
                }, error -> {
                    hideLoading();
                    showToast(error.getMessage());
                    // On failure the matching refresh or load-more animation is ended as failed,
                    // so the layout does not keep its spinner.
                    if (page == 1) {
                        mRefreshLayout.finishRefresh(false);
                    } else {
                        mRefreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void openRoomSearch() {
        ARouter.getInstance().build("/Monitoring/Search").navigation(this);
    }
}
