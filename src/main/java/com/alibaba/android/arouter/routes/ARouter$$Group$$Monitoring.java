/*
 * Registers five activity destinations of the monitoring group (list, live play, playback, search
 * and web play) by putting one RouteMeta per mixed-case key into the caller's map. The method only
 * adds entries, so it needs no prior call, and it leaves entries already in the map untouched
 * unless a key collides.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringListActivity;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringLivePlayActivity;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringPlayBackActivity;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringSearchActivity;
import com.meltevel.intellectualproperty.module.monitoring.activity.MonitoringWebPlayActivity;

import java.util.Map;

public class ARouter$$Group$$Monitoring implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Monitoring/List", RouteMeta.build(RouteType.ACTIVITY, MonitoringListActivity.class, "/monitoring/list", "monitoring", null, -1, Integer.MIN_VALUE));
    // The key /Monitoring/LivePlay and the stored path /monitoring/liveplay differ only in case,
    // so a lookup with the lower-case form misses this map entry.
    atlas.put("/Monitoring/LivePlay", RouteMeta.build(RouteType.ACTIVITY, MonitoringLivePlayActivity.class, "/monitoring/liveplay", "monitoring", null, -1, Integer.MIN_VALUE));
    atlas.put("/Monitoring/PlayBack", RouteMeta.build(RouteType.ACTIVITY, MonitoringPlayBackActivity.class, "/monitoring/playback", "monitoring", null, -1, Integer.MIN_VALUE));
    atlas.put("/Monitoring/Search", RouteMeta.build(RouteType.ACTIVITY, MonitoringSearchActivity.class, "/monitoring/search", "monitoring", null, -1, Integer.MIN_VALUE));
    atlas.put("/Monitoring/WebPlay", RouteMeta.build(RouteType.ACTIVITY, MonitoringWebPlayActivity.class, "/monitoring/webplay", "monitoring", null, -1, Integer.MIN_VALUE));
  }
}
