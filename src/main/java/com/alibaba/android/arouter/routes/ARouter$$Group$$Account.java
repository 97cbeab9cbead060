/*
 * Registers the account screens as activity routes by putting four entries into a caller-supplied
 * map, keyed by route string. loadInto neither reads nor clears entries already in the map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.login.ForgetPasswordActivity;
import com.meltevel.intellectualproperty.module.login.LoginActivity;
import com.meltevel.intellectualproperty.module.menu.ModifyPasswordActivity;
import com.meltevel.intellectualproperty.module.mine.activity.PersonalActivity;

import java.util.Map;

/**
 * Holds no fields, so calling loadInto again just writes the same four entries again.
 */
public class ARouter$$Group$$Account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals, but the path and group passed to RouteMeta.build are
    // lower-cased. For example, "/Account/ForgetPassword" is stored with path
    // "/account/forgetpassword" and group "account".
    atlas.put("/Account/ForgetPassword", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/account/forgetpassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/Account/Login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/Account/ModifyPassword", RouteMeta.build(RouteType.ACTIVITY, ModifyPasswordActivity.class, "/account/modifypassword", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/Account/Personal", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/account/personal", "account", null, -1, Integer.MIN_VALUE));
  }
}
