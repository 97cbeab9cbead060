/*
 * Adds the two article screens, detail and list, to a caller-supplied route map as activity
 * routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.article.activity.ArticleDetailActivity;
import com.meltevel.intellectualproperty.module.article.activity.ArticleListActivity;

import java.util.Map;

public class ARouter$$Group$$Article implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The arguments after the group are the same on both lines: null for the parameter-type map,
    // -1 for priority and Integer.MIN_VALUE for extra. Neither route declares typed parameters.
    atlas.put("/Article/Detail", RouteMeta.build(RouteType.ACTIVITY, ArticleDetailActivity.class, "/article/detail", "article", null, -1, Integer.MIN_VALUE));
    atlas.put("/Article/List", RouteMeta.build(RouteType.ACTIVITY, ArticleListActivity.class, "/article/list", "article", null, -1, Integer.MIN_VALUE));
  }
}
