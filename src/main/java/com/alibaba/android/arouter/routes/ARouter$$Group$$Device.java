/*
 * Fills a caller-supplied map with fourteen activity routes under the Device prefix, each mapping
 * a route key to a target class in the device activity package. One route is an index entry, five
 * concern meters, and the rest cover add, modify and several searches. The keys are distinct, so
 * the order of the puts does not affect the result.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.device.activity.DeviceActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceAddActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceDoorSearchActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceExtensionSearchActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceFtmSearchActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterDebugActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterLogActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterRegisterActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterRegisterResultActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceMeterSearchActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceModifyActivity;
import com.meltevel.intellectualproperty.module.device.activity.DeviceParkingSearchActivity;
import com.meltevel.intellectualproperty.module.device.activity.DevicePatrolSearchActivity;
import com.meltevel.intellectualproperty.module.device.activity.DevicePatrolSetTxPowerActivity;

import java.util.Map;

/**
 * Stateless: loadInto only writes into the map it receives, so repeated calls leave the same
 * fourteen entries in place.
 */
public class ARouter$$Group$$Device implements IRouteGroup {
  /**
   * A null atlas throws on the first put. Existing entries under the same keys are replaced, and
   * entries under other keys are left as they were.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry here passes null parameter types, priority -1 and extra Integer.MIN_VALUE. Only
    // the key, target class and path vary.
    atlas.put("/Device/Add", RouteMeta.build(RouteType.ACTIVITY, DeviceAddActivity.class, "/device/add", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/DoorSearch", RouteMeta.build(RouteType.ACTIVITY, DeviceDoorSearchActivity.class, "/device/doorsearch", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/ExtensionSearch", RouteMeta.build(RouteType.ACTIVITY, DeviceExtensionSearchActivity.class, "/device/extensionsearch", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/FtmSearch", RouteMeta.build(RouteType.ACTIVITY, DeviceFtmSearchActivity.class, "/device/ftmsearch", "device", null, -1, Integer.MIN_VALUE));
    // The Index key leads to DeviceActivity, the one class here whose name carries no suffix after
    // Device.
    atlas.put("/Device/Index", RouteMeta.build(RouteType.ACTIVITY, DeviceActivity.class, "/device/index", "device", null, -1, Integer.MIN_VALUE));
    // The five meter routes (MeterDebug, MeterLog, MeterRegister, MeterRegisterResult,
    // MeterSearch) each map to their own activity class.
    atlas.put("/Device/MeterDebug", RouteMeta.build(RouteType.ACTIVITY, DeviceMeterDebugActivity.class, "/device/meterdebug", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/MeterLog", RouteMeta.build(RouteType.ACTIVITY, DeviceMeterLogActivity.class, "/device/meterlog", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/MeterRegister", RouteMeta.build(RouteType.ACTIVITY, DeviceMeterRegisterActivity.class, "/device/meterregister", "device", null, -1, Integer.MIN_VALUE));
    // "/Device/MeterRegisterResult" is stored with path "/device/meterregisterresult".
    // Lower-casing removes the word boundaries.
    atlas.put("/Device/MeterRegisterResult", RouteMeta.build(RouteType.ACTIVITY, DeviceMeterRegisterResultActivity.class, "/device/meterregisterresult", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/MeterSearch", RouteMeta.build(RouteType.ACTIVITY, DeviceMeterSearchActivity.class, "/device/metersearch", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/Modify", RouteMeta.build(RouteType.ACTIVITY, DeviceModifyActivity.class, "/device/modify", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/ParkingSearch", RouteMeta.build(RouteType.ACTIVITY, DeviceParkingSearchActivity.class, "/device/parkingsearch", "device", null, -1, Integer.MIN_VALUE));
    atlas.put("/Device/PatrolSearch", RouteMeta.build(RouteType.ACTIVITY, DevicePatrolSearchActivity.class, "/device/patrolsearch", "device", null, -1, Integer.MIN_VALUE));
    // The key "/Device/PatrolSetTxPower" becomes path "/device/patrolsettxpower" in group
    // "device".
    atlas.put("/Device/PatrolSetTxPower", RouteMeta.build(RouteType.ACTIVITY, DevicePatrolSetTxPowerActivity.class, "/device/patrolsettxpower", "device", null, -1, Integer.MIN_VALUE));
  }
}
