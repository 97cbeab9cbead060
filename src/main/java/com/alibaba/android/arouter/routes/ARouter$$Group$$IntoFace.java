/*
 * Adds three activity destinations, keyed /IntoFace/Camera, /IntoFace/Result and /IntoFace/Start,
 * to the supplied route map. Each RouteMeta has the group intoface, no parameter-type map,
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.intoface.activity.IntoFaceCameraActivity;
import com.meltevel.intellectualproperty.module.intoface.activity.IntoFaceResultActivity;
import com.meltevel.intellectualproperty.module.intoface.activity.IntoFaceStartActivity;

import java.util.Map;

public class ARouter$$Group$$IntoFace implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys run in string order (Camera, Result, Start), and that order has no effect because each
    // put lands in a map keyed by path.
    atlas.put("/IntoFace/Camera", RouteMeta.build(RouteType.ACTIVITY, IntoFaceCameraActivity.class, "/intoface/camera", "intoface", null, -1, Integer.MIN_VALUE));
    atlas.put("/IntoFace/Result", RouteMeta.build(RouteType.ACTIVITY, IntoFaceResultActivity.class, "/intoface/result", "intoface", null, -1, Integer.MIN_VALUE));
    atlas.put("/IntoFace/Start", RouteMeta.build(RouteType.ACTIVITY, IntoFaceStartActivity.class, "/intoface/start", "intoface", null, -1, Integer.MIN_VALUE));
  }
}
