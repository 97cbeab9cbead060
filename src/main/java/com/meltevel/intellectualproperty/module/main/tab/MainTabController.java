/*
 * Wires a click listener on each MainTab view and switches fragments in mainContainer. The
 * selected tab's fragment is shown, or created on its first selection, and every other created
 * fragment is hidden. Fragments are looked up by the enum name as tag, so after Activity
 * recreation the ones FragmentManager restored are reused rather than added again. initTabs and
 * selectTab look up views by id, so they need the activity's layout to be set first.
 */
package com.meltevel.intellectualproperty.module.main.tab;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.module.main.fragment.WorkBenchMainFragment;

/**
 * 首页标签：标签页的页面放在 mainContainer 中，切换时显示当前页、隐藏其他页；页面在第一次选中时创建，
 * 重建的 Activity 按标签名取回已有页面。“我的”打开功能开关页面。
 */
public class MainTabController {
    private final AppCompatActivity activity;

    /**
     * @param savedState 重建时不为 null；已有页面由 FragmentManager 恢复，按标签名取回
     */
    public MainTabController(AppCompatActivity activity, Bundle savedState) {
        // savedState is not read; restored fragments are found by tag in selectTab.
        this.activity = activity;
    }

    public void initTabs() {
        for (final MainTab tab : MainTab.values()) {
            activity.findViewById(tab.getTabId()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
    }

    public void selectTab(MainTab selected) {
        // A tab without a fragment only navigates: the current page and the tabs' selected states
        // stay as they were.
        if (selected.getFragmentClass() == null) {
            ARouter.getInstance().build("/Common/Common").navigation();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (MainTab tab : MainTab.values()) {
            // Skipped tabs also keep their selected state, so the Mine view is never marked
            // selected here.
            if (tab.getFragmentClass() == null) continue;
            Fragment fragment = fm.findFragmentByTag(tab.name());
            if (tab == selected) {
                if (fragment == null) {
                    // Created through the FragmentFactory from the class name, the same way
                    // FragmentManager recreates fragments on restore.
                    fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), tab.getFragmentClass().getName());
                    transaction.add(R.id.mainContainer, fragment, tab.name());
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            activity.findViewById(tab.getTabId()).setSelected(tab == selected);
        }
        // Committing now makes the add, show and hide take effect at once, so findFragmentByTag,
        // for example in getWorkBenchFragment, sees the new fragment right away. Allowing state
        // loss avoids an exception when this runs after the state is saved.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * 未读消息数标在待办标签上
     */
    public View getMessageTabView() {
        return activity.findViewById(MainTab.Backlog.getTabId());
    }

    /**
     * 工作台还未创建时为 null
     */
    public WorkBenchMainFragment getWorkBenchFragment() {
        return (WorkBenchMainFragment) activity.getSupportFragmentManager().findFragmentByTag(MainTab.WorkBench.name());
    }
}
