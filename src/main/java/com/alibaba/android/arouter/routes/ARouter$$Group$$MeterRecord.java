/*
 * Adds three activity destinations (detail, edit and history) to the map given to loadInto. Each
 * is wrapped in a RouteMeta built with identical settings apart from class, key and path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.meterrecord.activity.MeterRecordDetailActivity;
import com.meltevel.intellectualproperty.module.meterrecord.activity.MeterRecordEditActivity;
import com.meltevel.intellectualproperty.module.meterrecord.activity.MeterRecordHistoryActivity;

import java.util.Map;

public class ARouter$$Group$$MeterRecord implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any value already stored under a key, so another group putting
    // /MeterRecord/Detail into the same map would override this entry.
    atlas.put("/MeterRecord/Detail", RouteMeta.build(RouteType.ACTIVITY, MeterRecordDetailActivity.class, "/meterrecord/detail", "meterrecord", null, -1, Integer.MIN_VALUE));
    atlas.put("/MeterRecord/Edit", RouteMeta.build(RouteType.ACTIVITY, MeterRecordEditActivity.class, "/meterrecord/edit", "meterrecord", null, -1, Integer.MIN_VALUE));
    atlas.put("/MeterRecord/History", RouteMeta.build(RouteType.ACTIVITY, MeterRecordHistoryActivity.class, "/meterrecord/history", "meterrecord", null, -1, Integer.MIN_VALUE));
  }
}
