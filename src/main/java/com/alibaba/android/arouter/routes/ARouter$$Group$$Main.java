/*
 * Registers five activity destinations for the main group by putting one RouteMeta per key into
 * the map passed to loadInto. One of them is InitActivity, from the top-level application package.
 * Every entry uses the same settings: activity type, no parameter-type map, priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.InitActivity;
import com.meltevel.intellectualproperty.module.main.activity.BacklogSearchActivity;
import com.meltevel.intellectualproperty.module.main.activity.MainActivity;
import com.meltevel.intellectualproperty.module.main.activity.SwitchPunitActivity;
import com.meltevel.intellectualproperty.module.main.activity.SwitchPunitSearchActivity;

import java.util.Map;

public class ARouter$$Group$$Main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Main/BacklogSearch", RouteMeta.build(RouteType.ACTIVITY, BacklogSearchActivity.class, "/main/backlogsearch", "main", null, -1, Integer.MIN_VALUE));
    // /Main/Init points at a class outside the module.main package, yet its RouteMeta carries the
    // same group name, main, as the other four entries.
    atlas.put("/Main/Init", RouteMeta.build(RouteType.ACTIVITY, InitActivity.class, "/main/init", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/Main/Main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/main", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/Main/SwitchPunit", RouteMeta.build(RouteType.ACTIVITY, SwitchPunitActivity.class, "/main/switchpunit", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/Main/SwitchPunitSearch", RouteMeta.build(RouteType.ACTIVITY, SwitchPunitSearchActivity.class, "/main/switchpunitsearch", "main", null, -1, Integer.MIN_VALUE));
  }
}
