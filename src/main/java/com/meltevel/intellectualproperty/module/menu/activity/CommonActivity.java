/*
 * Shows the common settings menu as a vertical list built from MenuItem.getOfCommon. Taps are
 * turned into actions by each item's index, not by its list position. Most indices open another
 * screen through ARouter, while index 8 asks for confirmation before App.clearUserData runs.
 * loginOut has the View-parameter signature used for click handlers and shows a logout
 * confirmation that calls LoginNavigator.logoutAsync. The BaseCallback onError hook is empty, so
 * errors sent through it have no effect here.
 */
package com.meltevel.intellectualproperty.module.menu.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.ConfirmDialog;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.LoginNavigator;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.menu.MenuItem;
import com.meltevel.intellectualproperty.module.menu.adapter.MenuAdapter;
import com.meltevel.intellectualproperty.weiget.xrecycleview.XRecyclerViewPld;

import java.util.List;

@Route(path = "/Common/Common")
public class CommonActivity extends AppActivity<BaseEvent> implements BaseCallback {
    @BindView(R.id.common_rv)
    XRecyclerViewPld mCommonRv;

    private MenuAdapter menuAdapter;
    /**
     * The same list is handed to the adapter, so a position from the click listener indexes it
     * directly.
     */
    private List<MenuItem> menuItems;


    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    public void initData() {
        menuItems = MenuItem.getOfCommon();
        menuAdapter = new MenuAdapter(this, menuItems, R.layout.item_menu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonRv.setLayoutManager(linearLayoutManager);
        mCommonRv.setAdapter(menuAdapter);
        // Pull-to-refresh is off because the list is built once in initData, so a pull would have
        // nothing to reload.
        mCommonRv.setPullRefreshEnabled(false);
    }

    @Override
    public void initView() {
        setTitleText("功能开关");
    }

    @Override
    public void initListener() {
        // menuAdapter is created in initData, so initData must run before this, or menuAdapter is
        // still null.
        menuAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position must be a valid index into menuItems, because get throws for anything
                // else.
                MenuItem item = menuItems.get(position);
                if (item == null) return;
                // Only indices 1, 2, 3, 6, 7, 8, 17, 18 and 19 react. Any other item in the common
                // menu does nothing when tapped.
                switch (item.getIndex()) {
                    case 1:
                        ARouter.getInstance().build("/Account/Personal").navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/Account/ModifyPassword").navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/Common/Feedback").navigation();
                        break;
                    case 6:
                        ARouter.getInstance().build("/Common/Tool").navigation();
                        break;
                    case 7:
                        // Index 7 opens a fixed page in the shared web screen, passed through the
                        // url extra.
                        ARouter.getInstance().build("/Web/Ex").withString("url", "http://h5.vendor.example/app/pm/").navigation();
                        break;
                    case 8:
                        showClearCacheDialog();
                        break;
                    case 17:
                        ARouter.getInstance().build("/Common/LoginDevice").navigation();
                        break;
                    case 18:
                        ARouter.getInstance().build("/Common/SystemSetting").navigation();
                        break;
                    case 19:
                        ARouter.getInstance().build("/Common/AboutUs").navigation();
                        break;
                }
            }
        });
    }

    private void showClearCacheDialog() {
        try {
            getAppCompatActivity();
            // Confirmation dialog with a title, a clear-cache message and OK and Cancel buttons,
            // all read from string resources.
            ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(this, this.getString(R.string.note), getString(R.string.clear_note), this.getString(R.string.ok), this.getString(R.string.cancel));
            confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
                @Override
                public boolean onViewClick(BaseDialog dialog, View v) {
                    // User data is cleared only when OK is pressed; Cancel does nothing besides
                    // returning false.
                    App.clearUserData();
                    return false;
                }
            });
            confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
                @Override
                public boolean onViewClick(BaseDialog dialog, View v) {
                    return false;
                }
            });
        } catch (Exception e) {
            // Any failure while the dialog is being built is only printed, so the tap has no
            // visible effect.
            e.printStackTrace();
        }
    }


    /**
     * Takes a View so it can serve as a click handler; it only opens the confirmation dialog.
     */
    public void loginOut(View view) {
        showLogoutDialog();
    }

    private void showLogoutDialog() {
        getAppCompatActivity();
        ConfirmDialog confirmDialog = DialogFactory.showConfirmDialog(this, "退出登录",
                getString(R.string.exit_messege), getString(R.string.ok), getString(R.string.cancel));
        confirmDialog.setOnOkButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                try {
                    getAppCompatActivity();
                    // This activity is passed as the context for the asynchronous logout, and an
                    // exception from the call is only printed.
                    LoginNavigator.logoutAsync(CommonActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        confirmDialog.setOnCancelButtonClickListener(new DialogViewCallback() {
            @Override
            public boolean onViewClick(BaseDialog dialog, View v) {
                return false;
            }
        });
    }

    /**
     * Intentionally empty, so errors reported through BaseCallback are not shown on this screen.
     */
    @Override
    public void onError(String message) {

    }

}
