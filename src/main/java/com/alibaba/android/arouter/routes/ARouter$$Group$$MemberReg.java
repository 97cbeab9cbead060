/*
 * Puts the two destinations keyed /MemberReg/ItemDetail and /MemberReg/List into the supplied
 * route map as activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.memberreg.activity.MemberRegItemDetailActivity;
import com.meltevel.intellectualproperty.module.memberreg.activity.MemberRegListActivity;

import java.util.Map;

public class ARouter$$Group$$MemberReg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each RouteMeta repeats its key in lower case as the path and names memberreg as its group.
    atlas.put("/MemberReg/ItemDetail", RouteMeta.build(RouteType.ACTIVITY, MemberRegItemDetailActivity.class, "/memberreg/itemdetail", "memberreg", null, -1, Integer.MIN_VALUE));
    atlas.put("/MemberReg/List", RouteMeta.build(RouteType.ACTIVITY, MemberRegListActivity.class, "/memberreg/list", "memberreg", null, -1, Integer.MIN_VALUE));
  }
}
