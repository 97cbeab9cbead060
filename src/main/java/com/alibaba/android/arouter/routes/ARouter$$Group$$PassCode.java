/*
 * Puts two passcode activity destinations, owner info and property info, into the map handed to
 * loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.passcode.activity.PassCodeOwnerInfoActivity;
import com.meltevel.intellectualproperty.module.passcode.activity.PassCodePropertyInfoActivity;

import java.util.Map;

public class ARouter$$Group$$PassCode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both entries share the group passcode, priority -1 and extra Integer.MIN_VALUE; only the
    // key, class and lower-case path differ between them.
    atlas.put("/PassCode/OwnerInfo", RouteMeta.build(RouteType.ACTIVITY, PassCodeOwnerInfoActivity.class, "/passcode/ownerinfo", "passcode", null, -1, Integer.MIN_VALUE));
    atlas.put("/PassCode/PropertyInfo", RouteMeta.build(RouteType.ACTIVITY, PassCodePropertyInfoActivity.class, "/passcode/propertyinfo", "passcode", null, -1, Integer.MIN_VALUE));
  }
}
