/*
 * Searches contacts by name on top of BaseSearchActivity, which takes the adapter, divider and
 * data through the overrides here. requestData hands the typed keyword to the presenter, and its
 * answers come back through the ContactView callbacks, which pass results to onDataLoaded and
 * failures to finishLoading. Paging is switched off and the page number is dropped. From
 * onPreCreate until onDestroy the screen is registered on the default EventBus and reloads on a
 * VISITOR_LIST_REFRESH event.
 */
package com.meltevel.intellectualproperty.module.contact.activity;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.Contact;
import com.meltevel.intellectualproperty.module.contact.contract.ContactLoadView;
import com.meltevel.intellectualproperty.module.contact.contract.ContactView;
import com.meltevel.intellectualproperty.module.contact.presenter.ContactPresenter;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearchActivity;
import com.meltevel.intellectualproperty.module.contact.adapter.ContactListAdapter;
import com.meltevel.intellectualproperty.module.contact.decoration.ContactItemDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Contact/Search")
public class ContactSearchActivity extends BaseSearchActivity implements ContactView {

    /**
     * Created in initData; requestData uses it without a null check, so requests must come after
     * initData.
     */
    private ContactLoadView presenter;

    @Override
    protected String getSearchHint() {
        return "请输入姓名";
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public BaseQuickAdapter<? extends Object, BaseViewHolder> createAdapter() {
        // Rows start empty; a tap on a row's llContainer starts a call intent for that contact's
        // mobile, as on the list screen.
        BaseQuickAdapter<Contact, BaseViewHolder> adapter = new ContactListAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            Contact contact = (Contact) quickAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.llContainer:
                    startActivity(CallIntents.create(contact.getMobile()));
                    break;
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        shouldAdaptWidth();
        return new ContactItemDividerDecoration(this);
    }

    @Override
    public void requestData(int page, String key) {
        // Passes false as isInit, unlike the list screen's first load, together with the keyword;
        // page is unused because load-more is off.
        presenter.loadContacts(false, key);
    }

    @Override
    public void hideProgress() {
        releaseResources();
    }

    @Override
    public void showToast(String tip) {
        showWaitDialog(tip);
    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }

    @Override
    public void showContacts(List<Contact> data) {
        onDataLoaded(data);
    }

    @Override
    public void showLoadError(String msg) {
        finishLoading(msg);
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new ContactPresenter(this);
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        // Paired with unregister in onDestroy; without that the destroyed activity would stay
        // subscribed on the default bus.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only VISITOR_LIST_REFRESH triggers a reload; other event types are ignored.
        switch (event.getType()) {
            case VISITOR_LIST_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.onDestroy();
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
