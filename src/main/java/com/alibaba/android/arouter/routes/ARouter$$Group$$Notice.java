/*
 * Adds a single route, key /Notice/Index, to the supplied map, pointing at NoticeActivity as an
 * activity in the notice group with no parameter-type map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.notice.activity.NoticeActivity;

import java.util.Map;

public class ARouter$$Group$$Notice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Notice/Index", RouteMeta.build(RouteType.ACTIVITY, NoticeActivity.class, "/notice/index", "notice", null, -1, Integer.MIN_VALUE));
  }
}
