/*
 * Shows the user's authorized doors in two swipeable lists: the common-use doors and all doors.
 * From these lists the user can add a door to the common-use list or remove it. initView checks
 * for a current user, binds the loading holder and reads the AuthDoorData from the launching
 * intent before it creates the presenter. The lists themselves are built 200 ms later by a
 * Runnable posted to a Handler. Menu taps go to the presenter, and the listener callbacks
 * onAuthDoorAdded and onAuthDoorChanged each flip the door's common-use flag, post
 * RefreshCommonUseDoorEvent and update the common-use list.
 */
package com.meltevel.intellectualproperty.module.door.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.callback.SuccessCallback;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;
import com.meltevel.intellectualproperty.bean.door.AuthDoorData;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.RemoteOpenDoorSettingActivityBinding;
import com.meltevel.intellectualproperty.event.door.RefreshCommonUseDoorEvent;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.load.EmptyCallback;
import com.meltevel.intellectualproperty.module.door.adapter.RemoteOpenDoorMenuListAdapter;
import com.meltevel.intellectualproperty.mvp.door.contract.AuthDoorItemListener;
import com.meltevel.intellectualproperty.mvp.door.contract.AuthDoorItemView;
import com.meltevel.intellectualproperty.door.presenter.CommonUseDoorPresenter;
import com.meltevel.widget.swipe.SwipeLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/RemoteDoor/RemoteOpenDoorSetting")
public class RemoteOpenDoorSettingActivity extends BaseActivity2<RemoteOpenDoorSettingActivityBinding>
        implements AuthDoorItemListener {

    /**
     * Set in initView; when it is null the activity finishes before anything else, the presenter
     * included, is created.
     */
    private UserBean user;

    /**
     * Adapter for the common-use list (menu type 2, remove action); it stays null until the
     * delayed setup in initDoorLists runs, so callbacks that use it depend on that setup having
     * run first.
     */
    private RemoteOpenDoorMenuListAdapter commonUseAdapter;
    /**
     * Adapter for the full list (menu type 1, add action); it is also null until the delayed setup
     * runs.
     */
    private RemoteOpenDoorMenuListAdapter allDoorAdapter;

    private AuthDoorItemView remoteOpenDoorPresenter;

    private List<AuthDoor> allAuthDoors;

    private List<AuthDoor> commonUseDoors;

    private AuthDoorData authDoorData;

    private LoadingHolder loadService;

    @Override
    protected void initView(Bundle savedInstanceState) {
        user = App.getInstance().getCurrentUser();
        if (user == null) {
            showMessage("\u52a0\u8f7d\u9519\u8bef");
            finish();
            return;
        }
        StatusBarHelper.adjustForStatusBar(this, binding.contentLayout);
        initLoadService();
        initDoorLists();
        remoteOpenDoorPresenter = new CommonUseDoorPresenter(this);

    }

    private void initLoadService() {
        // Wraps contentLayout in a loading holder; the reload listener does nothing, and the
        // holder switches to the success state only at the end of the delayed list setup.
        loadService = LoadManager.getInstance().bindWithReloadListener(binding.contentLayout, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {

            }
        });
    }

    private void initDoorLists() {
        // Requires an AuthDoorData parcelable under the extra key "data"; if it is missing, the
        // next line throws a NullPointerException.
        authDoorData = getIntent().getParcelableExtra("data");
        commonUseDoors = authDoorData.getCommonUseAuthDoorList();
        allAuthDoors = authDoorData.getAllAuthDoorList();

        // Set up both door lists after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after initView, so the adapters, their listeners and the success
                // state exist only from then on.
                binding.commonUseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                binding.commonUseRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider));
                // With no item animator, rows that the callbacks below add or remove change
                // without animation.
                binding.commonUseRecyclerView.setItemAnimator(null);
                binding.commonUseRecyclerView.getLayoutManager().setAutoMeasureEnabled(false);
                // Menu type 2 makes each row show only the remove action; the full list below uses
                // type 1, which shows only the add action.
                commonUseAdapter = new RemoteOpenDoorMenuListAdapter(commonUseDoors, 2);
                commonUseAdapter.bindToRecyclerView(binding.commonUseRecyclerView);
                binding.allRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                binding.allRecyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider));
                binding.allRecyclerView.setItemAnimator(null);
                binding.allRecyclerView.getLayoutManager().setAutoMeasureEnabled(false);
                allDoorAdapter = new RemoteOpenDoorMenuListAdapter(allAuthDoors, 1);
                allDoorAdapter.bindToRecyclerView(binding.allRecyclerView);
                // Only the full list gets an empty view; an empty common-use list just shows no
                // rows.
                allDoorAdapter.setEmptyView(EmptyCallback.EMPTY_LAYOUT);

                // Shared by both lists: a long press on a row's container opens its SwipeLayout to
                // reveal the menu and consumes the event, while long presses on other views return
                // false.
                BaseQuickAdapter.OnItemChildLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        if (view.getId() == R.id.container_layout) {
                            SwipeLayout swipeLayout = (SwipeLayout) adapter.getViewByPosition(position, R.id.swipeLayout);
                            if (swipeLayout.getOpenStatus() != SwipeLayout.Status.Open) {
                                swipeLayout.open();
                            }
                            return true;
                        }
                        return false;
                    }
                };
                // Also shared; the adapter argument tells which list was tapped, so the door and
                // position passed to the presenter come from that list.
                BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        SwipeLayout swipeLayout = (SwipeLayout) adapter.getViewByPosition(position, R.id.swipeLayout);
                        // The swipe menu closes before the action runs, so the row does not stay
                        // open while the list changes.
                        swipeLayout.close();
                        AuthDoor door = (AuthDoor) adapter.getItem(position);
                        switch (view.getId()) {
                            case R.id.add_common_use_layout:
                                // Add action, visible only in the full list; position is the row's
                                // index in that list.
                                remoteOpenDoorPresenter.onAuthDoorSelected(position, door);
                                break;
                            case R.id.remove_common_use_layout:
                                // Remove action, visible only in the common-use list; position
                                // indexes that list. Other view ids fall through and do nothing
                                // beyond closing the menu.
                                remoteOpenDoorPresenter.onAuthDoorRemoved(position, door);
                                break;
                        }

                    }
                };

                commonUseAdapter.setOnItemChildLongClickListener(onItemLongClickListener);
                allDoorAdapter.setOnItemChildLongClickListener(onItemLongClickListener);
                commonUseAdapter.setOnItemChildClickListener(onItemChildClickListener);
                allDoorAdapter.setOnItemChildClickListener(onItemChildClickListener);
                loadService.showCallback(SuccessCallback.class);
            }
        }, 200);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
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
        showMessage(msg);
    }

    @Override
    public void onAuthDoorAdded(int position, AuthDoor door) {
        // Clears the flag, posts RefreshCommonUseDoorEvent and removes the row at position from
        // the common-use list, so position must be an index in that list and the adapter must
        // already exist.
        door.setCommonUse(false);
        EventBus.getDefault().post(new RefreshCommonUseDoorEvent());
        commonUseAdapter.remove(position);
    }

    @Override
    public void onAuthDoorChanged(int position, AuthDoor door) {
        // Sets the flag, posts the same refresh event and appends the door to the end of the
        // common-use list; the full list's row is not redrawn here.
        door.setCommonUse(true);
        EventBus.getDefault().post(new RefreshCommonUseDoorEvent());
        commonUseAdapter.addData(door);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when initView stopped early for a missing user, hence the check.
        if (remoteOpenDoorPresenter != null) {
            remoteOpenDoorPresenter.onDestroy();
        }
    }
}
