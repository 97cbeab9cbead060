/*
 * Builds the patrol home screen as a three-column grid of menu entries filtered by the user's
 * permissions, and routes each tap to its page. loadMenus fills the menu list from the session's
 * permission config before the adapter is created, and the click handler reads that same list by
 * position. The sign and scan entries are first shown through a permission dialog, and the sign
 * entry picks online or offline patrol from the network state and the offline permission. The
 * title bar's right button opens the device download page.
 */
package com.meltevel.intellectualproperty.module.patrol2.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.Patrol2MainActivityBinding;
import com.meltevel.intellectualproperty.em.patrol.PatrolMenuEm;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignChannelEm;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignTypeEm;
import com.meltevel.intellectualproperty.permission.PatrolSignPermission;
import com.meltevel.intellectualproperty.permission.QrcodeScanPermission;
import com.meltevel.intellectualproperty.module.patrolmg.adapter.PatrolMgAdapter;
import com.meltevel.intellectualproperty.weiget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
    巡更管理首页
 */
@Route(path = "/Patrol/Main")
public class PatrolMainActivity extends BaseActivity2<Patrol2MainActivityBinding> {
    private PatrolMgAdapter adapter;
    private List<PatrolMenuEm> menus;
    /**
     * Shared dialog through which the sign and scan entries are shown, each carrying the
     * navigation it runs.
     */
    private PermissionDialog menuLoader;

    /**
     * Starts from every PatrolMenuEm value and removes entries the user may not open; without the
     * top Patrol permission, Plan, Task, Facility and OfflineList are removed at once and the
     * finer checks are skipped, while entries not named here always remain.
     */
    private void loadMenus() {
        menus = new ArrayList<>(Arrays.asList(PatrolMenuEm.values()));
        AuthConfig authConfig = AppSession.getInstance().getAuthConfig();
        if (!authConfig.hasPermission(AuthConstant.Patrol)) {
            menus.remove(PatrolMenuEm.Plan);
            menus.remove(PatrolMenuEm.Task);
            menus.remove(PatrolMenuEm.Facility);
            menus.remove(PatrolMenuEm.OfflineList);
            return;
        }
        if (!authConfig.hasPermission(AuthConstant.Patrol_Plan)) {
            menus.remove(PatrolMenuEm.Plan);
        }

        if (!authConfig.hasPermission(AuthConstant.Patrol_Task)) {
            menus.remove(PatrolMenuEm.Task);
        }

        if (!authConfig.hasPermission(AuthConstant.Patrol_Facility)) {
            menus.remove(PatrolMenuEm.Facility);
        }
        // OfflineList is gated on the same Patrol_Task permission as Task, so once the Patrol
        // permission is present both appear or vanish together.
        if (!authConfig.hasPermission(AuthConstant.Patrol_Task)) {
            menus.remove(PatrolMenuEm.OfflineList);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.fitStatusBar(this, binding.topLayout);
        menuLoader = new PermissionDialog(this);
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.color_horizontal_line)));
        binding.recyclerView.setLayoutManager(layoutManager);
        // Menus must be loaded before the adapter is built, because the adapter and the click
        // handler share this list and index it by position.
        loadMenus();
        adapter = new PatrolMgAdapter(this, menus, R.layout.item_patrol_mg_manage);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String path = menus.get(position).path;
                switch (menus.get(position)) {
                    case Sign:
                        menuLoader.show(new PatrolSignPermission(() -> {
                            PatrolSignTypeEm type;
                            // Online patrol is chosen when the device is connected or the user
                            // lacks the offline permission, offline patrol only when disconnected
                            // and allowed; with no network and no Patrol_Offline, online mode
                            // still opens.
                            if (NetworkUtils.isConnected() || !AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.Patrol_Offline))
                                type = PatrolSignTypeEm.OnlinePatrol;
                            else
                                type = PatrolSignTypeEm.OfflinePatrol;
                            ARouter.getInstance().build("/Patrol/Sign")
                                    .withInt("signType", type.getValue())
                                    .withInt("channel", PatrolSignChannelEm.Window.getValue())
                                    .navigation();
                        }));
                        break;
                    case Chart:
                        // The chart entry only shows an unsupported-function message.
                        showMessage9(getString(R.string.no_support_function));
                        break;
                    case Scan:
                        menuLoader.show(new QrcodeScanPermission(new Action() {
                            @Override
                            public void execute() {
                                ARouter.getInstance().build(path).navigation();

                            }
                        }));
                        break;
                        // Every other entry navigates straight to the route path stored in its
                        // enum value.
                        default:ARouter.getInstance().build(path).navigation();
                }
            }
        }

        );
    }


    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // Opens the device download page, where the device list is synced and shown.
        ARouter.getInstance().build("/Patrol/DownloadDevice").navigation();
    }
}
