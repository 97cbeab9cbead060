/*
 * Shows the backlog as tabs over a ViewPager, with one BacklogContainerFragment page for each
 * BacklogType that BacklogType.get() returns. initView registers the fragment with EventBus and
 * hides the title bar. initData builds the tabs and adds a page listener that bolds the selected
 * tab title. An AUTH_CHANGE event rebuilds the tabs from scratch, so the visible categories follow
 * the current permissions. The search icon opens the backlog search route. The fragment
 * unregisters from EventBus in onDestroyView.
 */
package com.meltevel.intellectualproperty.module.main.fragment;

import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.fragment.BaseFragment;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.module.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BacklogMainFragment extends BaseFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabCategory)
    SmartTabLayout tabCategory;
    @BindView(R.id.llNotPermission)
    View llNotPermission;
    /**
     * Replaced on every setupTabs run; updateTabStyle reads its count to bound the tab loop.
     */
    private FragmentStatePagerItemAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.backlog_fragment_main;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initEvent() {

    }

    private void setupTabs() {
        // The host must be MainActivity; its support fragment manager owns the tab pages.
        MainActivity mainActivity = (MainActivity) getActivity();
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());

        BacklogType[] types = BacklogType.get();
        // With no types the no-permission panel is shown and the pager gets an adapter with zero
        // pages.
        if (types == null || types.length == 0) {
            llNotPermission.setVisibility(View.VISIBLE);
        } else {
            llNotPermission.setVisibility(View.GONE);
        }
        for (BacklogType type : types) {
            creator.add(type.getStr(), BacklogContainerFragment.class, BacklogContainerFragment.createArguments(type));
        }

        tabAdapter = new FragmentStatePagerItemAdapter(mainActivity.getSupportFragmentManager(), creator.create());
        // The limit equals the number of types, so every page stays alive once created. For
        // example, 4 types keep up to 4 pages on each side.
        viewPager.setOffscreenPageLimit(types.length);
        viewPager.setAdapter(tabAdapter);
        tabCategory.setViewPager(viewPager);

        // A new adapter starts at page 0, so the first title is bolded to match after each
        // rebuild.
        updateTabStyle(0);
    }

    // Only the selected tab title is drawn bold
    private void updateTabStyle(int position) {
        // A position past the last tab leaves the styles unchanged. With zero tabs even position 0
        // returns here, so getTabAt is never reached.
        if (tabAdapter.getCount() <= position) {
            return;
        }
        for (int i = 0; i < tabAdapter.getCount(); i++) {
            // Assumes each tab view is a TextView, which is what the bold toggle needs.
            TextView tab = (TextView) tabCategory.getTabAt(i);
            TextPaint tp = tab.getPaint();
            tp.setFakeBoldText(i == position);
        }
    }

    @Override
    protected void initData() {
        setupTabs();

        // Added only once, but it stays valid after AUTH_CHANGE swaps the adapter because it is
        // attached to the same ViewPager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                updateTabStyle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);

        setTitleBarVisibility(View.GONE);
    }

    @Override
    public void onHide() {
    }

    @OnClick(R.id.ivSearch)
    public void onSearchClicked(View v) {
        Postcard postcard = ARouter.getInstance().build("/Main/BacklogSearch");
        postcard.navigation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only AUTH_CHANGE is handled here; every other event is ignored.
        switch (event.getEvent()) {
            case AUTH_CHANGE:
                setupTabs();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
