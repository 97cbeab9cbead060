/*
 * Registers two activity destinations for the IBeacon group by putting one RouteMeta per key into
 * the map the caller passes to loadInto; the method only writes, never reads or clears that map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.ibeacon.admin.IBeaconDeviceAdminActivity;
import com.meltevel.intellectualproperty.ibeacon.device.IBeaconDeviceActivity;

import java.util.Map;

public class ARouter$$Group$$IBeacon implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case, while the path stored inside the RouteMeta is all lower case.
    atlas.put("/IBeacon/Device", RouteMeta.build(RouteType.ACTIVITY, IBeaconDeviceActivity.class, "/ibeacon/device", "ibeacon", null, -1, Integer.MIN_VALUE));
    atlas.put("/IBeacon/DeviceAdmin", RouteMeta.build(RouteType.ACTIVITY, IBeaconDeviceAdminActivity.class, "/ibeacon/deviceadmin", "ibeacon", null, -1, Integer.MIN_VALUE));
  }
}
