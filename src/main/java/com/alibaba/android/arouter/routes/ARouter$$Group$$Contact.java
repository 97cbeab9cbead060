/*
 * Adds the contact list and search screens to the caller's route map as activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.contact.activity.ContactListActivity;
import com.meltevel.intellectualproperty.module.contact.activity.ContactSearchActivity;

import java.util.Map;

public class ARouter$$Group$$Contact implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key's case differs from the stored path: "/Contact/List" is stored with path
    // "/contact/list" in group "contact".
    atlas.put("/Contact/List", RouteMeta.build(RouteType.ACTIVITY, ContactListActivity.class, "/contact/list", "contact", null, -1, Integer.MIN_VALUE));
    atlas.put("/Contact/Search", RouteMeta.build(RouteType.ACTIVITY, ContactSearchActivity.class, "/contact/search", "contact", null, -1, Integer.MIN_VALUE));
  }
}
