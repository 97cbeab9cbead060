/*
 * Adds a single activity route for the device-authorization screen to the caller's map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.deviceauth.activity.DeviceAuthActivity;

import java.util.Map;

public class ARouter$$Group$$DeviceAuth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is "/deviceauth/index" and the group is "deviceauth", both lower-case forms
    // of the key.
    atlas.put("/DeviceAuth/Index", RouteMeta.build(RouteType.ACTIVITY, DeviceAuthActivity.class, "/deviceauth/index", "deviceauth", null, -1, Integer.MIN_VALUE));
  }
}
