/*
 * Searches temporary-pass records by person name within the `burId` passed from the list screen.
 * Paging and keyword handling live in `BaseSearch2Activity`, which calls `requestData`, while this
 * class forwards the presenter's results back through `onDataLoaded` and `finishLoading`. Deletes
 * are confirmed through `TempPassSearchDeleteListener`. On success the screen posts a
 * `TEMP_PASS_REFRESH` event, which both this screen and any registered list screen handle by
 * reloading.
 */
package com.meltevel.intellectualproperty.module.temppass.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.temppass.TempPass;
import com.meltevel.intellectualproperty.databinding.SearchActivityBinding;
import com.meltevel.intellectualproperty.leave.presenter.TempPassPresenterImpl;
import com.meltevel.intellectualproperty.leave.view.TempPassPresenter;
import com.meltevel.intellectualproperty.leave.view.TempPassView;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearch2Activity;
import com.meltevel.intellectualproperty.module.temppass.adapter.TempPassListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/TempPass/Search")
public class TempPassSearchActivity extends BaseSearch2Activity<SearchActivityBinding> implements TempPassView {

    TempPassPresenter presenter;
    private String burId;

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = new TempPassListAdapter(new ArrayList<TempPass>());
        // Row buttons work as on the list screen: the call button dials the record's mobile, and
        // the delete button asks for confirmation before the presenter is used.
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            TempPass pass = (TempPass) quickAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.call_image:
                    startActivity(CallIntents.dial(pass.getMobile()));
                    break;
                case R.id.delete_text:
                    getAppCompatActivity();
                    DialogFactory
                            .showConfirmDialog(this, pass.getName(), "确定要删除该记录吗", "确定", "取消")
                            .setOnOkClickListener(new TempPassSearchDeleteListener(TempPassSearchActivity.this, pass));
                    break;
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getContext();
        return new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.divider_transparent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The base setup runs first, and only then is the presenter created that `requestData`
        // depends on.
        super.initView(savedInstanceState);
        EventBus.getDefault().register(this);
        // Set by the list screen's search button, and the same filter is used for every query made
        // here.
        burId = getIntent().getStringExtra("burId");
        presenter = new TempPassPresenterImpl(this);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void requestData(int pageNo, String keyword) {
        // A `peopleId` of -1 searches all people under `burId`, the same value the list screen
        // treats as having no person filter.
        presenter.loadLeaves(burId, -1, keyword, false, pageNo);
    }

    @Override
    public void showLoadError(String code, String message) {
        finishLoading(message);
    }

    @Override
    public void showLeaves(List<TempPass> data) {
        onDataLoaded(data);
    }

    @Override
    public void showDeleteError(String code, String message) {
        showMessage9(message);
    }

    @Override
    public void onLeaveDeleted(String message) {
        showMessage9(message);
        // EventBus delivers this to every registered subscriber, including this activity's own
        // `onBaseEvent`, so the search results and the list screen both reload.
        EventBus.getDefault().post(new BaseEvent(Event.TEMP_PASS_REFRESH));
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getEvent()) {
            case TEMP_PASS_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected String getSearchHint() {
        return "请输入人员姓名";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the `register` in `initView`.
        EventBus.getDefault().unregister(this);
        if (presenter != null) presenter.onDestroy();
    }
}
