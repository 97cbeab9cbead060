/*
 * Adds the car-query list and search screens to the caller's route map as activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.carquery.activity.CarQueryListActivity;
import com.meltevel.intellectualproperty.module.carquery.activity.CarQuerySearchActivity;

import java.util.Map;

public class ARouter$$Group$$CarQuery implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key "/CarQuery/List" differs in case from the stored path "/carquery/list". A lookup
    // by map key must use the capitalized form.
    atlas.put("/CarQuery/List", RouteMeta.build(RouteType.ACTIVITY, CarQueryListActivity.class, "/carquery/list", "carquery", null, -1, Integer.MIN_VALUE));
    atlas.put("/CarQuery/Search", RouteMeta.build(RouteType.ACTIVITY, CarQuerySearchActivity.class, "/carquery/search", "carquery", null, -1, Integer.MIN_VALUE));
  }
}
