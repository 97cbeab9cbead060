/*
 * Backs a searchable, paged list of visitor records on top of BaseSearchActivity. The base screen
 * asks this class for its adapter, divider, hint text and paging flag, and calls requestData with
 * a page and search key. The presenter answers through the VisitorListView callbacks: showRecords
 * feeds onDataLoaded, and showRecordsError feeds finishLoading. The presenter is created in
 * initData, so requestData depends on initData having run first. The screen listens on EventBus
 * from onPreCreate until onDestroy and reloads the list when a visitor-list refresh event arrives.
 */
package com.meltevel.intellectualproperty.module.visitor.activity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.visitor.contract.BacklogTypeView;
import com.meltevel.intellectualproperty.visitor.contract.VisitorListView;
import com.meltevel.intellectualproperty.mvp.visitor.presenter.RecordSearchPresenterImpl;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.visitor.adapter.VisitorRecordListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Visitor/RecordSearch")
public class VisitorRecordSearchActivity extends BaseSearchActivity implements VisitorListView {

    /**
     * Assigned in initData with a RecordSearchPresenterImpl and null before that; requestData and
     * onDestroy both go through it.
     */
    private BacklogTypeView presenter;


    @Override
    protected String getSearchHint() {
        return "请输入访客手机号码";
    }

    @Override
    public BaseQuickAdapter<?, BaseViewHolder> createAdapter() {
        BaseQuickAdapter<VisitorRecord, BaseViewHolder> adapter = new VisitorRecordListAdapter(new ArrayList<>());
        // Each row has three clickable children, and the handler dispatches on the clicked view's
        // id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The cast holds because this adapter is built only from VisitorRecord items.
                final VisitorRecord record=(VisitorRecord)baseQuickAdapter.getItem(position);

                switch (view.getId()) {
                    case R.id.llContainer:
                        // The detail screen receives the record id as an int and the unit id as a
                        // string built by concatenation, so a unit id of 12 arrives as "12".
                        ARouter.getInstance().build("/Visitor/RecordDetail")
                                .withInt("id",record.getId())
                                .withString("punitId",""+record.getPunitId())
                                .navigation();
                        break;
                    case R.id.btnCall:
                        startActivity(CallIntents.dialIntent(record.getVmobile()));
                        break;
                    case R.id.btnSelectImage:
                        // The preview route takes a list of URLs, so the single face image is
                        // wrapped in a one-element list opened at position 0; rows without an
                        // image do nothing.
                        if (!StringUtils.isEmpty(record.getFaceImg())) {
                            final ArrayList<String> list = new ArrayList<>();
                            list.add(record.getFaceImg());
                            ARouter.getInstance().build("/Common/PhotoPreview")
                                    .withStringArrayList("url", list)
                                    .withInt("position", 0)
                                    .navigation();
                        }
                        break;

                }

            }

        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // Uses a transparent drawable, so rows get vertical spacing rather than a visible line.
        return new RecyclerViewDivider(getActivity(), DividerItemDecoration.VERTICAL,R.drawable.divider_transparent);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returning true turns on load-more, so the base screen asks for later pages through
        // requestData as well as the first.
        return true;
    }

    @Override
    public void requestData(int page, String searchKey) {
        // Passes null and false for the first two arguments, then the page number and the typed
        // search key.
        presenter.showBacklogUpdate(null,false,page,searchKey);
    }

    @Override
    public void showListEmpty() {
    }

    @Override
    public void showListError(String msg) {
    }

    @Override
    public void hideProgress() {
        // Both this callback and onListRefreshed end in releaseResources.
        releaseResources();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        showWaitDialog(msg);
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showRecords(List<VisitorRecord> records) {
        // Hands the page of records to the base screen, which fills the adapter.
        onDataLoaded(records);
    }

    @Override
    public void showBacklogs(List<BacklogValue> list) {

    }

    @Override
    public void showRecordsError(String msg) {
        // The error message goes to finishLoading so the base screen leaves its loading state.
        finishLoading(msg);
    }

    @Override
    public void showListLoading() {
        showWaitDialog(getString(R.string.geting));
    }

    @Override
    public void hideListLoading() {

    }

    @Override
    public void onListRefreshed() {
        releaseResources();
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter receives this activity as its view, so its callbacks land in the methods
        // above.
        presenter=new RecordSearchPresenterImpl(this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Registration happens in onPreCreate and is undone in onDestroy; without the unregister
        // call, the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
    }


    /**
     * Events are delivered on the main thread, so reload can update views directly. Events other
     * than VISITOR_LIST_REFRESH are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
          switch (event.getEvent()){
              case VISITOR_LIST_REFRESH:
                  reload();
                  break;
          }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a screen that is destroyed before initData created the presenter.
        if(presenter!=null){
            presenter.onDestroy();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
