/*
 * Shows a title-bar header and six device-category tabs (Door, Extension, Patrol, Meter, Ftm,
 * Parking), each backed by its own fragment in a ViewPager that is linked to a SmartTabLayout. The
 * write-permission flag is worked out from the session's auth config in initData. It decides
 * whether the add button is shown and is passed to every search screen. Both title-bar buttons
 * read the pager's current index when clicked and route to the add or search screen for that
 * category, so the page order and the switch cases must stay in step. initData and initListener
 * both look up buttons inside the header layout set by initView, so they depend on it having run
 * first.
 */
package com.meltevel.intellectualproperty.module.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthChildItem;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthParentItem;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.em.device.DeviceTypeEm;
import com.meltevel.intellectualproperty.module.device.fragment.DeviceDoorFragment;
import com.meltevel.intellectualproperty.module.device.fragment.DeviceExtensionFragment;
import com.meltevel.intellectualproperty.module.device.fragment.DeviceFtmFragment;
import com.meltevel.intellectualproperty.module.device.fragment.DeviceMeterFragment;
import com.meltevel.intellectualproperty.module.device.fragment.DeviceParkingFragment;
import com.meltevel.intellectualproperty.module.device.fragment.DevicePatrolFragment;

/**
 * <p>描述：设备管理页面<br>
 */
@Route(path = "/Device/Index")
public class DeviceActivity extends AppActivity {

    @BindView(R.id.tabCategory)
    SmartTabLayout mTabCategory;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private FragmentPagerItemAdapter pagerAdapter;
    /**
     * Created in initData, so it is null until that has run, and getHelper returns whatever is set
     * at the time of the call.
     */
    private PermissionDialog helper;
    /**
     * Set only in initData, so a later change to the session's auth config is not reflected while
     * this activity lives.
     */
    private boolean hasWritePermission;

    public PermissionDialog getHelper() {
        return helper;
    }

    public boolean isHasWritePermission() {
        return hasWritePermission;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device;
    }

    @Override
    public void initView() {
        setPageTitle(getString(R.string.device_list));
        setTitleRightLayout(R.layout.device_layout_list_header);
    }

    @Override
    public void initData() {
        // Must be set before the visibility line below and before any click, since the add button
        // and every search route read this flag.
        hasWritePermission = checkWritePermission();
        // Without write permission the add button is GONE, so its click listener can never fire.
        mTitleRightLayout.findViewById(R.id.add).setVisibility(hasWritePermission ? View.VISIBLE : View.GONE);
        getActivity();
        this.helper = new PermissionDialog(this);
        initPager();
    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Door is the fallback, so a page index outside 0 to 5 still opens the add screen
                // as Door.
                int deviceType = DeviceTypeEm.Door.getValue();
                // Read at click time, so the type follows whichever tab is showing when the button
                // is pressed.
                int currentItem = mViewPager.getCurrentItem();
                switch (currentItem) {
                    case 0:
                        deviceType = DeviceTypeEm.Door.getValue();
                        break;
                    case 1:
                        deviceType = DeviceTypeEm.Extension.getValue();
                        break;
                    case 2:
                        deviceType = DeviceTypeEm.Patrol.getValue();
                        break;
                    case 3:
                        deviceType = DeviceTypeEm.Meter.getValue();
                        break;
                    case 4:
                        deviceType = DeviceTypeEm.Ftm.getValue();
                        break;
                    case 5:
                        deviceType = DeviceTypeEm.Parking.getValue();
                        break;
                }

                // The mapped value travels as the "type" extra, which DeviceAddActivity reads to
                // choose its form sections and title.
                ARouter.getInstance().build("/Device/Add")
                        .withInt("type", deviceType)
                        .navigation();
            }
        });

        mTitleRightLayout.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = mViewPager.getCurrentItem();
                // There is no default branch, so a page index outside 0 to 5 opens no search
                // screen.
                switch (currentItem) {
                    case 0:
                        ARouter.getInstance().build("/Device/DoorSearch")
                                .withBoolean("hasDeviceWritePermission", hasWritePermission)
                                .navigation();
                        break;
                    case 1:
                        ARouter.getInstance().build("/Device/ExtensionSearch")
                                .withBoolean("hasDeviceWritePermission", hasWritePermission)
                                .navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/Device/PatrolSearch")
                                .withBoolean("hasDeviceWritePermission", hasWritePermission)
                                .navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/Device/MeterSearch")
                                .withBoolean("hasDeviceWritePermission", hasWritePermission)
                                .navigation();
                        break;
                    case 4:
                        ARouter.getInstance().build("/Device/FtmSearch")
                                .withBoolean("hasDeviceWritePermission", hasWritePermission)
                                .navigation();
                        break;
                    case 5:
                        ARouter.getInstance().build("/Device/ParkingSearch")
                                .withBoolean("hasDeviceWritePermission", hasWritePermission)
                                .navigation();
                        break;
                }
            }
        });
    }

    private void initPager() {
        getContext();
        // Add order fixes the page indexes 0 to 5 (Door, Extension, Patrol, Meter, Ftm, Parking)
        // that both title bar listeners switch on.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        creator.add(getString(R.string.device_door), DeviceDoorFragment.class,
                DeviceDoorFragment.createArguments());
        creator.add(getString(R.string.device_extension), DeviceExtensionFragment.class,
                DeviceExtensionFragment.createArguments());
        creator.add(getString(R.string.device_patrol), DevicePatrolFragment.class,
                DevicePatrolFragment.newInstance());
        creator.add(getString(R.string.device_meter), DeviceMeterFragment.class,
                DeviceMeterFragment.newInstance());
        creator.add(getString(R.string.device_ftm), DeviceFtmFragment.class,
                DeviceFtmFragment.createArguments());
        creator.add(getString(R.string.device_parking), DeviceParkingFragment.class);

        this.pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        // With six pages the limit is 6, so every fragment stays alive when switching tabs
        // instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Restyles every tab each time a page becomes selected, whether by swiping or by
                // tapping a tab.
                updateTabStyles(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must come after setAdapter, because the tab layout builds one tab per adapter page from
        // the pager it is given.
        mTabCategory.setViewPager(mViewPager);
        // The page-change listener is not called for the page shown at start, so page 0 is styled
        // here by hand, after setViewPager has created the tabs that updateTabStyles looks up.
        updateTabStyles(0);
    }

    private void updateTabStyles(int pos) {
        // A position equal to or past the page count, for example 6 with six pages, is ignored and
        // the current styling stays as it is.
        if (pagerAdapter.getCount() <= pos)
            return;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // Relies on each tab view being a TextView, and any other tab view would make this
            // cast throw.
            TextView tab = (TextView) mTabCategory.getTabAt(i);
            // Only the tab at pos is bold and colorPrimary, and every other tab gets regular
            // weight and item_title; for example, pos 2 highlights Patrol and resets the other
            // five.
            tab.getPaint().setFakeBoldText(i == pos);
            getContext();
            tab.setTextColor(ContextCompat.getColor(this,
                    i == pos ? R.color.colorPrimary : R.color.item_title));
        }
    }

    /**
     * Grants write access when there is no auth config at all, when isAllAuth equals 1, or when
     * the auth list has a parent named "V" with a child named "V1". For example, isAllAuth 0 with
     * "V" holding only "V2" returns false.
     */
    private boolean checkWritePermission() {
        AuthConfig config = AppSession.getInstance().getAuthConfig();
        if (config == null) {
            return true;
        }

        if (config != null && config.getIsAllAuth() == 1) {
            return true;
        }

        // A missing "V" parent, a null child list or an empty child list all fall through to
        // false.
        AuthParentItem v = AuthParentItem.getOfName(config.getAuthList(), "V");
        if (v != null && v.getItem() != null && !v.getItem().isEmpty()) {
            for (AuthChildItem child : v.getItem()) {
                // Exact, case-sensitive match on each child's name, and the first match ends the
                // search.
                if (child.getName().equals("V1")) {
                    return true;
                }
            }
        }

        return false;
    }
}
