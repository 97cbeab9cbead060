/*
 * Shows the user's current address from Baidu location updates. When a clock-in place is passed
 * in, it also shows the place's name and range, the distance to it, and whether the user is inside
 * the range. initView reads the optional place, then configures and starts a LocationClient that
 * polls every 5 seconds, and each usable fix goes to showLocation. The client is stopped in
 * onDestroy.
 */
package com.meltevel.intellectualproperty.module.attendance.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.attendance.AttendanceAddress;
import com.meltevel.intellectualproperty.databinding.AttendanceActivityLocationBinding;

/**
 * 打卡位置：传入的打卡地点（"data"，可无）与当前定位，及两者的距离、是否在范围内
 */
@Route(path = "/Attendance/Location")
public class AttendanceLocationActivity extends BaseActivity2<AttendanceActivityLocationBinding> {

    private AttendanceAddress address;
    private LocationClient locationClient;

    @Override
    protected void initView(Bundle savedInstanceState) {
        address = (AttendanceAddress) getIntent().getSerializableExtra("data");
        if (address != null) {
            binding.llTarget.setVisibility(View.VISIBLE);
            binding.tvTargetName.setText(address.getName());
            binding.tvTargetRange.setText(String.format("打卡范围：%d 米", address.getRange()));
        } else {
            binding.llTarget.setVisibility(View.GONE);
        }

        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes arrive as bd09ll latitude and longitude, which showLocation compares directly with
        // the stored place coordinates.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        // Requests a fix every 5000 ms, so the distance text keeps refreshing while the screen is
        // open.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int locType = location.getLocType();
                // Only GPS and network fixes are shown. Any other result type, failures included,
                // is ignored and leaves the last text in place.
                if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                    showLocation(location);
                }
            }
        });
        locationClient.start();
    }

    private void showLocation(BDLocation location) {
        binding.tvCurrentAddr.setText(location.getAddrStr());
        // Without a target place, only the address is updated.
        if (address == null) return;
        double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()),
                new LatLng(address.getLatitude(), address.getLongitude()));
        // The text shows the rounded distance, but the range test uses the exact value. With a
        // range of 100, a distance of 99.6 m reads 100 and is inside, while 100.4 m also reads 100
        // but is outside.
        binding.tvDistance.setText(String.format("距离 %d 米，%s", Math.round(distance),
                distance <= address.getRange() ? "在打卡范围内" : "不在打卡范围内"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling, so updates no longer reach a destroyed screen.
        if (locationClient != null) locationClient.stop();
    }
}
