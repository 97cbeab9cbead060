/*
 * Shows the doors the current user may open remotely in two lists: frequently used doors and all
 * doors. The presenter loads the full list, and showAuthDoors stores it. From that full list,
 * CommonUseAuthDoorManager builds the frequently used list on a background thread. refreshState
 * decides whether a response drives the page-level loading view or only ends a pull-to-refresh.
 * Tapping a door asks the presenter to open it, and DoorOpenDialogManager shows progress and then
 * the outcome. The activity registers with EventBus in initView and unregisters in onDestroy. A
 * RefreshCommonUseDoorEvent recomputes the frequently used list.
 */
package com.meltevel.intellectualproperty.module.door.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.meltevel.community.app.loading.LoadManager;
import com.meltevel.community.common.loading.callback.Callback;
import com.meltevel.community.common.loading.core.LoadingHolder;
import com.meltevel.community.common.util.ThreadUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;
import com.meltevel.door.DoorOpenDialogManager;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;
import com.meltevel.intellectualproperty.bean.door.AuthDoorData;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.RemoteOpenDoorActivityBinding;
import com.meltevel.intellectualproperty.em.common.RefreshStateEm;
import com.meltevel.intellectualproperty.event.door.RefreshCommonUseDoorEvent;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.greendao.manager.CommonUseAuthDoorManager;
import com.meltevel.intellectualproperty.load.EmptyCallback;
import com.meltevel.intellectualproperty.load.ErrorCallback;
import com.meltevel.intellectualproperty.load.LoadingCallback;
import com.meltevel.intellectualproperty.load.empty.RemoteOpenDoorCommonUseEmptyCallback;
import com.meltevel.intellectualproperty.module.door.adapter.RemoteOpenDoorListAdapter;
import com.meltevel.intellectualproperty.mvp.door.contract.AuthDoorView;
import com.meltevel.intellectualproperty.mvp.door.contract.GuardDoorView;
import com.meltevel.intellectualproperty.door.presenter.DoorAuthPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened by ARouter through the "/RemoteDoor/RemoteOpenDoor" path.
 */
@Route(path = "/RemoteDoor/RemoteOpenDoor")
public class RemoteOpenDoorActivity extends BaseActivity2<RemoteOpenDoorActivityBinding> implements AuthDoorView {
    /**
     * Both lists use the same adapter class and share a single child-click listener.
     */
    private RemoteOpenDoorListAdapter commonUseAdapter;
    private RemoteOpenDoorListAdapter allDoorAdapter;
    /**
     * Wraps the refresh layout. Its retry view re-requests the doors as a first load.
     */
    private LoadingHolder listLoadService;
    /**
     * Wraps only the frequently used area, with no reload listener.
     */
    private LoadingHolder commonUseLoadService;
    /**
     * INIT means the first load or a retry, and REFRESH means a pull-to-refresh. The response
     * handlers switch on this value.
     */
    private RefreshStateEm refreshState = RefreshStateEm.INIT;
    private GuardDoorView presenter;
    /**
     * Set once any response, success or error, has arrived. Until then the right title button does
     * nothing.
     */
    private boolean dataLoaded;
    /**
     * While true, a pull-to-refresh ends at once as failed. Each response sets it back to false.
     */
    private boolean refreshBlocked = false;
    /**
     * Kept so both lists can be handed to the settings screen.
     */
    private List<AuthDoor> commonUseDoors;
    private List<AuthDoor> allDoors;
    private UserBean user;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration happens before the user check. The early finish below still goes through
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        user = App.getInstance().getCurrentUser();
        // Without a current user the screen shows an error and closes before the presenter is
        // created. That is why onDestroy checks presenter for null.
        if (user == null) {
            showMessage9("加载错误");
            finish();
            return;
        }
        initRefresh();
        initLoadServices();
        initRecyclerViews();

        presenter = new DoorAuthPresenter(this);
        refreshState = RefreshStateEm.INIT;
        requestDoors(true);
    }

    private void initLoadServices() {
        // Retrying from the error view resets the state to INIT and shows the loading dialog
        // again.
        listLoadService = LoadManager.getInstance().bindWithReloadListener(binding.refreshLayout,
                new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        refreshState = RefreshStateEm.INIT;
                        requestDoors(true);
                    }
                });
        commonUseLoadService = LoadManager.getInstance().bind(binding.commonUseLayout);
    }

    private void initRecyclerViews() {
        //常用
        binding.commonUseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.commonUseRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider));
        // Removing the item animator stops change animations when setNewData swaps in whole lists.
        binding.commonUseRecyclerView.setItemAnimator(null);
        commonUseAdapter = new RemoteOpenDoorListAdapter(new ArrayList<>());
        commonUseAdapter.bindToRecyclerView(binding.commonUseRecyclerView);
        //所有
        binding.allRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.allRecyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider));
        binding.allRecyclerView.setItemAnimator(null);
        allDoorAdapter = new RemoteOpenDoorListAdapter(new ArrayList<>());
        allDoorAdapter.bindToRecyclerView(binding.allRecyclerView);
        //点击 回调
        BaseQuickAdapter.OnItemChildClickListener onItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AuthDoor authDoor = (AuthDoor) adapter.getItem(position);
                presenter.showGuardDoorInfo(authDoor.getDname(), authDoor.getDcName(), authDoor.getSn());
            }
        };
        commonUseAdapter.setOnItemChildClickListener(onItemChildClickListener);
        allDoorAdapter.setOnItemChildClickListener(onItemChildClickListener);
    }

    private void initRefresh() {
        StatusBarHelper.initRefreshLayout(this, binding.refreshLayout, false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refresh reloads without the dialog, because the pull header already shows
                // progress.
                if (!refreshBlocked) {
                    refreshState = RefreshStateEm.REFRESH;
                    requestDoors(false);
                } else {
                    // Closes the header as failed when refreshing is blocked.
                    binding.refreshLayout.finishRefresh(false);
                }
            }
        });
    }

    /**
     * Builds the frequently used list from allDoors. An empty or missing full list shows the empty
     * state without any background work.
     */
    private void loadCommonUseDoors() {
        if (allDoors != null && allDoors.size() > 0) {
            ThreadUtils.execute(new ThreadUtils.ThreadTask<List<AuthDoor>>() {

                @Override
                public void onFail(Throwable t) {
                    commonUseLoadService.showCallback(ErrorCallback.class);
                }

                @Override
                public List<AuthDoor> doInBackground() throws Throwable {
                    // Runs off the UI thread and filters the full list with the user's punitId and
                    // pmuid.
                    List<AuthDoor> data = CommonUseAuthDoorManager.getInstance()
                            .filterAuthorizedDoors(allDoors, user.getPunitId(), user.getPmuid());
                    return data;
                }

                @Override
                public void onSuccess(List<AuthDoor> result) {
                    // Adapter and loading-state changes are posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Kept for onRightClick, which passes it to the settings screen.
                            commonUseDoors = result;
                            commonUseAdapter.setNewData(result);
                            if (result != null && result.size() > 0) {
                                commonUseLoadService.showSuccess();
                            } else {
                                commonUseLoadService.showCallback(RemoteOpenDoorCommonUseEmptyCallback.class);
                            }
                        }
                    });
                }
            });
        } else {
            commonUseLoadService.showCallback(RemoteOpenDoorCommonUseEmptyCallback.class);
        }
    }

    /**
     * Stores the full list before starting the filter, because the background task reads the
     * allDoors field.
     */
    private void setAllDoors(List<AuthDoor> doors) {
        allDoors = doors;
        loadCommonUseDoors();
        allDoorAdapter.setNewData(doors);
    }

    private void requestDoors(boolean showDialog) {
        presenter.showGuardDoorState(showDialog);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }


    /**
     * On a first load the whole list switches to the error view with retry. During a pull refresh
     * only the header closes as failed.
     */
    @Override
    public void showAuthDoorError(String error) {
        dataLoaded = true;
        showMessage9(error);
        refreshBlocked = false;
        switch (refreshState) {
            case INIT:
                listLoadService.showCallback(ErrorCallback.class);
                break;

            case REFRESH:
                binding.refreshLayout.finishRefresh(false);
                break;
        }
    }

    /**
     * Shows the list container's content state. Its emptiness is shown by the adapter's empty
     * view.
     */
    @Override
    public void showAuthDoorEmpty() {
        listLoadService.showSuccess();

    }

    @Override
    public void hideProgress() {
        hideKeyboard();
    }

    @Override
    public void showToast(String message) {
        showSuccessToast(message);
    }

    @Override
    public void showError(String error) {
        showMessage9(error);
    }

    /**
     * Opens the door dialog in its loading state with the door name and type. showAuthDoorResult
     * or showAuthDoorSaved later update it using the same door name.
     */
    @Override
    public void showAuthDoorInfo(String doorName, String type) {
        DoorOpenDialogManager.getInstance()
                .showOpenDialog(this,
                        true,
                        R.mipmap.m_stairs_open_loading,
                        R.mipmap.m_stairs_success,
                        doorName,
                        type,
                        "开门中...",
                        false,
                        "", 0, false, null, null);
    }

    @Override
    public void showAuthDoors(List<AuthDoor> authDoors) {
        dataLoaded = true;
        // Null becomes an empty list, so the adapters and the background filter always get a list.
        if (authDoors == null) {
            authDoors = new ArrayList<>();
        }
        switch (refreshState) {
            // The empty view is attached only on the first load. Later refreshes reuse it.
            case INIT:
                setAllDoors(authDoors);
                allDoorAdapter.setEmptyView(EmptyCallback.EMPTY_LAYOUT);
                break;

            case REFRESH:
                setAllDoors(authDoors);
                // Ends the pull refresh as successful once both lists have been updated.
                binding.refreshLayout.finishRefresh();
                break;
        }
        refreshBlocked = false;
    }

    /**
     * The presenter may be null when initView finished early for lack of a user.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Runs on the main thread. It recomputes the frequently used list from the current full list
     * without fetching again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCommonUseAuthDoorEvent(RefreshCommonUseDoorEvent event) {
        loadCommonUseDoors();
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Ignored until the first response has arrived.
        if (!dataLoaded) return;
        // Bundles both lists into a parcelable AuthDoorData for the settings screen. Either list
        // can still be null after an error.
        AuthDoorData data = new AuthDoorData();
        data.setCommonUseAuthDoorList(commonUseDoors);
        data.setAllAuthDoorList(allDoors);
        ARouter.getInstance().build("/RemoteDoor/RemoteOpenDoorSetting")
                .withParcelable("data", data).navigation();
    }

    /**
     * Switches the list container to its loading view.
     */
    @Override
    public void showAuthDoorLoading() {
        listLoadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showAuthDoorResult(String doorName, String doorResult, String msg) {
        DoorOpenDialogManager.getInstance()
                .updateOpenDialog(doorName,
                        false,
                        R.mipmap.m_stairs_open_loading,
                        R.mipmap.m_open_failure,
                        doorResult,
                        "开门异常",
                        false,
                        "", 0, false, null, null);

    }

    @Override
    public void showAuthDoorSaved(String doorName, String doorResult, String msg) {
        DoorOpenDialogManager.getInstance()
                .updateOpenDialog(doorName,
                        false,
                        R.mipmap.m_stairs_open_loading,
                        R.mipmap.m_stairs_success,
                        doorResult,
                        "开门成功",
                        false,
                        "", 0, false, null, null);

    }
}
