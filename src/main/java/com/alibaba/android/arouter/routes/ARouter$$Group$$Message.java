/*
 * Registers the message list screen with ARouter, so navigating to /Message/List opens
 * MessageListActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.message.activity.MessageListActivity;

import java.util.Map;

/**
 * Route group of the message list, in the form ARouter's compiler writes.
 */
public class ARouter$$Group$$Message implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keyed by the capitalized path, while the meta holds the lowercase path, group "message", no
    // parameter types, priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/Message/List", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/message/list", "message", null, -1, Integer.MIN_VALUE));
  }
}
