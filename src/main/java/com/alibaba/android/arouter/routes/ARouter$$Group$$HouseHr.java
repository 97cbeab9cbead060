/*
 * Adds three activity routes under the HouseHr prefix: channel list, member-check result and
 * LCList.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.househr.ChannelListActivity;
import com.meltevel.intellectualproperty.module.househr.CheckMemberResultActivity;
import com.meltevel.intellectualproperty.module.househr.LCListActivity;

import java.util.Map;

/**
 * Stateless: each call writes the same three entries into the map given.
 */
public class ARouter$$Group$$HouseHr implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/HouseHr/ChannelList", RouteMeta.build(RouteType.ACTIVITY, ChannelListActivity.class, "/househr/channellist", "househr", null, -1, Integer.MIN_VALUE));
    atlas.put("/HouseHr/CheckMemberResult", RouteMeta.build(RouteType.ACTIVITY, CheckMemberResultActivity.class, "/househr/checkmemberresult", "househr", null, -1, Integer.MIN_VALUE));
    // "/HouseHr/LCList" is stored with path "/househr/lclist" and group "househr". Both are the
    // key in lower case, with the group taken from the first segment.
    atlas.put("/HouseHr/LCList", RouteMeta.build(RouteType.ACTIVITY, LCListActivity.class, "/househr/lclist", "househr", null, -1, Integer.MIN_VALUE));
  }
}
