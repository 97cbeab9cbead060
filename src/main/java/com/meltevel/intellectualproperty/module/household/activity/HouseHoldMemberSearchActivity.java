/*
 * Shows a searchable, paged list of household members for one unit, fetched by a
 * PeopleListPresenter and drawn by HouseHoldMemberAdapter. The search base class calls requestData
 * with a page number and keyword, and the presenter answers through the ManagerMemberListView
 * callbacks, which pass rows to onDataLoaded or end loading with an error. Row buttons delete a
 * member after a confirmation, or route to the modify, temporary-pass and face-entry screens. When
 * showToast2 runs, a MANAGE_MEMBER_REFRESH event is posted on EventBus. This activity registers in
 * initView and unregisters in onDestroy, and it reloads its list when that event arrives.
 */
package com.meltevel.intellectualproperty.module.household.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.databinding.SearchActivityBinding;
import com.meltevel.intellectualproperty.people.contract.PeopleListPresenter;
import com.meltevel.intellectualproperty.people.contract.ManagerMemberListView;
import com.meltevel.intellectualproperty.module.common.activity.BaseSearch2Activity;
import com.meltevel.intellectualproperty.module.household.adapter.HouseHoldMemberAdapter;
import com.meltevel.intellectualproperty.mvp.people.presenter.HouseHoldMemberListPresenter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Function: 住户管理-人员搜索列表
 */
@Route(path = "/HouseHold/Search")
public class HouseHoldMemberSearchActivity extends BaseSearch2Activity<SearchActivityBinding> implements ManagerMemberListView {

    /**
     * Unit id read from the "burId" extra. It is parsed to an int for every page request and
     * forwarded unchanged to the temporary-pass screen.
     */
    private String burId;
    /**
     * Text from the "name" extra, passed on as houseInfo to the temporary-pass editor.
     */
    private String houseInfo;

    /**
     * Created in initView, so requestData and the delete dialog rely on initView having run first.
     * It is released in onDestroy.
     */
    private PeopleListPresenter presenter;

    @Override
    public BaseQuickAdapter createAdapter() {
        // The adapter starts empty and rows arrive through onDataLoaded. The rule flag from the
        // session's unit config decides whether each row shows its temporary-pass button.
        HouseHoldMemberAdapter adapter = new HouseHoldMemberAdapter(new ArrayList<>(), AppSession.getInstance().getPunitConfig().isRuleEnable());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is looked up from the adapter position at click time, so each branch
                // acts on the member currently shown in that row.
                final ManagerMemberBean member = (ManagerMemberBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.delete:
                        getAppCompatActivity();
                        // The confirmation dialog is titled with the member's name, and only its
                        // OK callback leads to a delete.
                        ConfirmDialog dialog = DialogFactory.showConfirmDialog(HouseHoldMemberSearchActivity.this, member.getName(), "确定要删除该住户吗？", getString(R.string.ok), getString(R.string.cancel));
                        dialog.setOnOkButtonClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog baseDialog, View view) {
                                // The deletion request goes through the presenter, and its outcome
                                // comes back through the view callbacks below.
                                presenter.deletePeople(member.getId());
                                return false;
                            }
                        });
                        dialog.setOnCancelButtonClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog baseDialog, View view) {
                                return false;
                            }
                        });

                        break;
                    case R.id.modifyInfo:
                        // Only the member id is passed to the modify screen.
                        ARouter.getInstance().build("/HouseHold/Modify").withInt("id", member.getId()).navigation();
                        break;

                    case R.id.tempPass:
                        // The temporary-pass editor receives the house text, the member's name and
                        // id, and the unit id taken from the launching intent.
                        ARouter.getInstance().build("/TempPass/Edit")
                                .withSerializable("houseInfo", houseInfo)
                                .withString("peopleName", member.getName())
                                .withString("burId", burId)
                                .withInt("peopleId", member.getId())
                                .navigation();
                        break;
                    case R.id.updateFace:
                        // The face-entry screen receives the current face image URL, the picState
                        // and the member id, under a fixed title.
                        ARouter.getInstance().build("/IntoFace/Result")
                                .withString("imageUrl", member.getFaceImg())
                                .withString("title", "人脸录入")
                                .withString("picState", member.getPicState())
                                .withInt("peopleId", member.getId())
                                .navigation();

                }
            }
        });
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        getAppCompatActivity();
        return new RecyclerViewDivider(this,
                DividerItemDecoration.VERTICAL, R.drawable.divider);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Returning true lets the base class ask for further pages through requestData.
        return true;
    }

    @Override
    protected String getSearchHint() {
        return "请输入人员姓名或手机号码";
    }

    @Override
    public void requestData(int pageNum, String keyword) {
        // burId must hold a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on null or non-numeric text. The trailing false is passed the same
        // way for every page and keyword.
        presenter.loadPeopleList(Integer.valueOf(burId), pageNum, keyword, false);
    }

    @Override
    public void showManagerMembers(List<ManagerMemberBean> memberList) {
        // Hands the loaded page to the base class through onDataLoaded.
        onDataLoaded(memberList);
    }

    @Override
    public void showError5(String message) {
        // On the error path, loading ends with the message and no rows are added.
        finishLoading(message);
    }

    @Override
    public void showSuccess(String message) {
        showMessage9(message);
    }

    @Override
    public void hideProgress() {
        // hideProgress here only hides the soft keyboard.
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
    public void showToast2(String message) {
        showMessage9(message);
        // This activity is itself a subscriber, so the post reaches onBaseEvent below, plus any
        // other registered subscriber of that event, and each of them reloads.
        EventBus.getDefault().post(new BaseEvent(Event.MANAGE_MEMBER_REFRESH));

    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so reload can touch views directly.
     * All other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        switch (event.getEvent()) {
            case MANAGE_MEMBER_REFRESH:
                reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made in initView, so the bus no longer references this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // The null check covers the case where the activity is destroyed before initView created
        // the presenter.
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        houseInfo = getIntent().getStringExtra("name");
        getIntent().getStringExtra("buId");
        burId = getIntent().getStringExtra("burId");
        // The presenter receives this activity as its view, so its results arrive in the callbacks
        // of this class.
        presenter = new HouseHoldMemberListPresenter(this);
    }

    /**
     * The context and the lifecycle owner the presenter asks for are both this activity.
     */
    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}
