/*
 * Maps each bottom tab's view id to the fragment class shown for it. MainTabController walks these
 * values to wire clicks and switch pages. Each constant's name is also used as the fragment tag.
 */
package com.meltevel.intellectualproperty.module.main.tab;

import androidx.fragment.app.Fragment;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.module.main.fragment.BacklogMainFragment;
import com.meltevel.intellectualproperty.module.main.fragment.WorkBenchMainFragment;

/**
 * 首页底部标签：工作台、待办、我的（打开功能开关页面，没有自己的页面）
 */
public enum MainTab {
    WorkBench(R.id.tabWorkBench, WorkBenchMainFragment.class),
    Backlog(R.id.tabBacklog, BacklogMainFragment.class),
    /**
     * The null fragment class makes selectTab open a route instead of switching pages.
     */
    Mine(R.id.tabMine, null);

    private final int tabId;
    private final Class<? extends Fragment> fragmentClass;

    MainTab(int tabId, Class<? extends Fragment> fragmentClass) {
        this.tabId = tabId;
        this.fragmentClass = fragmentClass;
    }

    public int getTabId() {
        return tabId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
