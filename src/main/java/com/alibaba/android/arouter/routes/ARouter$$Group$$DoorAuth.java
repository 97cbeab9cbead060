/*
 * Adds three door-authorization screens (index, authorized list and result) as activity routes to
 * the map the caller supplies.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.doorauth.activity.DoorAuthActivity;
import com.meltevel.intellectualproperty.module.doorauth.activity.DoorAuthResultActivity;
import com.meltevel.intellectualproperty.module.doorauth.activity.DoorAuthorizedListActivity;

import java.util.Map;

/**
 * Has no fields, so loadInto can run any number of times with the same effect.
 */
public class ARouter$$Group$$DoorAuth implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/DoorAuth/Index", RouteMeta.build(RouteType.ACTIVITY, DoorAuthActivity.class, "/doorauth/index", "doorauth", null, -1, Integer.MIN_VALUE));
    // "/DoorAuth/List" leads to DoorAuthorizedListActivity. The class name differs from the key
    // suffix.
    atlas.put("/DoorAuth/List", RouteMeta.build(RouteType.ACTIVITY, DoorAuthorizedListActivity.class, "/doorauth/list", "doorauth", null, -1, Integer.MIN_VALUE));
    atlas.put("/DoorAuth/Result", RouteMeta.build(RouteType.ACTIVITY, DoorAuthResultActivity.class, "/doorauth/result", "doorauth", null, -1, Integer.MIN_VALUE));
  }
}
