/*
 * Initializes the Baidu map SDK with the application, then sets its coordinate type, so
 * coordinates handed to the map afterwards are read as BD09LL.
 */
package com.meltevel.intellectualproperty.task;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.meltevel.intellectualproperty.App;
import com.meltevel.launchstarter.Task;

/**
 * 百度地图：坐标类型为 bd09ll，与定位一致
 */
public class InitBaiduMapTask extends Task {
    private final App app;

    public InitBaiduMapTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        SDKInitializer.initialize(app);
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }
}
