/*
 * Fills the caller's map with five household activity routes: add, add result, modify, member list
 * and member search. The add, add-result and modify routes target classes whose names begin with
 * HouseHold2. The keys are distinct, so the map ends with exactly five new or replaced entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.household.activity.HouseHold2AddActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHold2AddResultActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHold2ModifyActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHoldMemberListActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHoldMemberSearchActivity;

import java.util.Map;

/**
 * Keeps no state, so the route map depends only on the entries written in loadInto.
 */
public class ARouter$$Group$$HouseHold implements IRouteGroup {
  /**
   * atlas must be non-null. Any of these five keys already in it is overwritten with the value
   * built here.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // "/HouseHold/Add" leads to HouseHold2AddActivity. The key carries no digit, though the class
    // name does.
    atlas.put("/HouseHold/Add", RouteMeta.build(RouteType.ACTIVITY, HouseHold2AddActivity.class, "/household/add", "household", null, -1, Integer.MIN_VALUE));
    atlas.put("/HouseHold/AddResult", RouteMeta.build(RouteType.ACTIVITY, HouseHold2AddResultActivity.class, "/household/addresult", "household", null, -1, Integer.MIN_VALUE));
    // The List and Search keys lead to member list and member search classes, whose names add the
    // word Member.
    atlas.put("/HouseHold/List", RouteMeta.build(RouteType.ACTIVITY, HouseHoldMemberListActivity.class, "/household/list", "household", null, -1, Integer.MIN_VALUE));
    atlas.put("/HouseHold/Modify", RouteMeta.build(RouteType.ACTIVITY, HouseHold2ModifyActivity.class, "/household/modify", "household", null, -1, Integer.MIN_VALUE));
    atlas.put("/HouseHold/Search", RouteMeta.build(RouteType.ACTIVITY, HouseHoldMemberSearchActivity.class, "/household/search", "household", null, -1, Integer.MIN_VALUE));
  }
}
