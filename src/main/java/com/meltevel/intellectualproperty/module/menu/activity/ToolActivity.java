/*
 * Builds the toolbox menu, whose items depend on the current user's isUploadSn flag. It labels the
 * item with index 14 with the RongIM connection state, read once at startup. Taps are handled by
 * item index: 12 and 9 open screens through ARouter, and 15 goes through a PermissionDialog with
 * BleDeviceSearchPermission before the /IBeacon/DeviceAdmin route. A 2-second long press on
 * base_center_ll adds the MenuItem.getOfDev items to the same list the adapter shows.
 */
package com.meltevel.intellectualproperty.module.menu.activity;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.menu.MenuItem;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.module.menu.adapter.MenuAdapter;
import com.meltevel.intellectualproperty.permission.BleDeviceSearchPermission;
import com.meltevel.intellectualproperty.utils.LongPressUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import java.util.List;

@Route(path = "/Common/Tool")
public class ToolActivity extends AppActivity<BaseEvent> {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MenuAdapter menuAdapter;
    private List<MenuItem> menuItems;
    /**
     * Set by the first long press, so the developer items are added only once for each activity
     * instance.
     */
    private boolean extraItemsAdded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tool;
    }

    @Override
    public void initData() {
        UserBean user = App.getInstance().getCurrentUser();
        // This is true only for a logged-in user whose isUploadSn is exactly "1"; with no user,
        // getOfTool gets false.
        boolean uploadSn = user != null && user.getIsUploadSn().equals("1");
        menuItems = MenuItem.getOfTool(uploadSn);
        // The status is read once, so the label does not change while the screen stays open.
        ConnectionStatus connectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
        for (MenuItem item : menuItems) {
            // Only the first item with index 14 is labelled, because the loop stops there.
            if (item.getIndex() == 14) {
                item.setLabel(connectionStatus == ConnectionStatus.CONNECTED ? "在线" : "离线");
                break;
            }
        }
        menuAdapter = new MenuAdapter(this, menuItems, R.layout.item_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(menuAdapter);
    }

    @Override
    public void initView() {
        setTitleText("工具箱");
    }

    @Override
    public void initListener() {
        menuAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions outside the list are ignored before get is called.
                if (position >= menuItems.size()) return;
                MenuItem item = menuItems.get(position);
                if (item == null) return;
                switch (item.getIndex()) {
                    case 12:
                        ARouter.getInstance().build("/YunShanFu/Edit").navigation();
                        break;
                    case 9:
                        ARouter.getInstance().build("/DeviceAuth/Index").navigation();
                        break;
                    case 15:
                        getAppCompatActivity();
                        PermissionDialog permissionDialog = new PermissionDialog(ToolActivity.this);
                        // The navigation is wrapped in an Action passed to
                        // BleDeviceSearchPermission, and PermissionDialog shows that permission
                        // flow, so opening the route is left to it.
                        Action action = new Action() {
                            @Override
                            public void execute() {
                                ARouter.getInstance().build("/IBeacon/DeviceAdmin").navigation();
                            }
                        };
                        permissionDialog.show(new BleDeviceSearchPermission(action));
                        break;
                }
            }
        });
        // Long-pressing the title area appends the developer menu items once
        LongPressUtil.setLongPressListener(new Handler(), findViewById(R.id.base_center_ll),
                2000L, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press even when nothing is added.
                        if (extraItemsAdded) return true;
                        extraItemsAdded = true;
                        // The items are appended to menuItems, the list handed to MenuAdapter; the
                        // tap switch above ignores any of their indices other than 9, 12 and 15.
                        menuItems.addAll(MenuItem.getOfDev());
                        menuAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
    }
}
