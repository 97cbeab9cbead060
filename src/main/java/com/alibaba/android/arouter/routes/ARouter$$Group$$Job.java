/*
 * Fills the caller's route map with the thirteen activity destinations of the job group. Each is
 * keyed by a mixed-case path beginning /Job/ and described by a RouteMeta carrying the destination
 * class, a lower-case copy of the path, the group name job, no parameter-type map, priority -1 and
 * extra Integer.MIN_VALUE. loadInto holds no state and can run more than once; a second run puts
 * fresh RouteMeta objects over the same keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.job.activity.ChargingRulesActivity;
import com.meltevel.intellectualproperty.module.job.activity.CheckJobActivity;
import com.meltevel.intellectualproperty.module.job.activity.CompleteJob2Activity;
import com.meltevel.intellectualproperty.module.job.activity.JobDetailActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobFeeDetailsActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobResultActivity;
import com.meltevel.intellectualproperty.module.job.activity.JobVisitRecordActivity;
import com.meltevel.intellectualproperty.module.job.activity.PMListActivity;
import com.meltevel.intellectualproperty.module.job.activity.PayFeeSucActivity;
import com.meltevel.intellectualproperty.module.job.activity.PayQRCodeActivity;
import com.meltevel.intellectualproperty.module.job.activity.PaySheetActivity;
import com.meltevel.intellectualproperty.module.job.activity.RoomMemberActivity;
import com.meltevel.intellectualproperty.module.job.activity.WorkGroupList2Activity;

import java.util.Map;

/**
 * Implements IRouteGroup, with loadInto as its one member.
 */
public class ARouter$$Group$$Job implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/Job/ChargingRules", RouteMeta.build(RouteType.ACTIVITY, ChargingRulesActivity.class, "/job/chargingrules", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/Check", RouteMeta.build(RouteType.ACTIVITY, CheckJobActivity.class, "/job/check", "job", null, -1, Integer.MIN_VALUE));
    // Key and class differ here: /Job/CompleteJob opens CompleteJob2Activity, so searching for the
    // class name will not turn up the key.
    atlas.put("/Job/CompleteJob", RouteMeta.build(RouteType.ACTIVITY, CompleteJob2Activity.class, "/job/completejob", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/Detail", RouteMeta.build(RouteType.ACTIVITY, JobDetailActivity.class, "/job/detail", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/FeeDetail", RouteMeta.build(RouteType.ACTIVITY, JobFeeDetailsActivity.class, "/job/feedetail", "job", null, -1, Integer.MIN_VALUE));
    // PMList sorts before PayFeeSuccess because the entries run in plain string order, where
    // upper-case M comes before lower-case a.
    atlas.put("/Job/PMList", RouteMeta.build(RouteType.ACTIVITY, PMListActivity.class, "/job/pmlist", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/PayFeeSuccess", RouteMeta.build(RouteType.ACTIVITY, PayFeeSucActivity.class, "/job/payfeesuccess", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/PayQRCode", RouteMeta.build(RouteType.ACTIVITY, PayQRCodeActivity.class, "/job/payqrcode", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/PaySheet", RouteMeta.build(RouteType.ACTIVITY, PaySheetActivity.class, "/job/paysheet", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/Result", RouteMeta.build(RouteType.ACTIVITY, JobResultActivity.class, "/job/result", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/RoomMemberList", RouteMeta.build(RouteType.ACTIVITY, RoomMemberActivity.class, "/job/roommemberlist", "job", null, -1, Integer.MIN_VALUE));
    atlas.put("/Job/VisitRecord", RouteMeta.build(RouteType.ACTIVITY, JobVisitRecordActivity.class, "/job/visitrecord", "job", null, -1, Integer.MIN_VALUE));
    // /Job/WorkGroup2 leads to WorkGroupList2Activity. Callers must use the key exactly, including
    // its case, because the map matches on the key string, not on the lower-case path.
    atlas.put("/Job/WorkGroup2", RouteMeta.build(RouteType.ACTIVITY, WorkGroupList2Activity.class, "/job/workgroup2", "job", null, -1, Integer.MIN_VALUE));
  }
}
