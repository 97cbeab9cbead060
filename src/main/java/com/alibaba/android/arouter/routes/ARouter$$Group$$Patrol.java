/*
 * Fills the caller's route map with the twenty-three activity destinations of the patrol group.
 * Their classes come from two packages: patrol2, and patrolmg with its facility, label, offline,
 * plan, point, task and workbench subpackages. Each put stores a RouteMeta with the activity type,
 * the destination class, the key lowered to a path, group patrol, no parameter-type map, priority
 * -1 and extra Integer.MIN_VALUE. Entries are written in string order of their keys, which means
 * nothing to the map. loadInto keeps no state, so calling it again replaces each entry with a new
 * RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.patrol2.activity.Patrol2SignActivity;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolCheckAnswerConfirmActivity;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolDownloadDeviceActivity;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolMainActivity;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolTaskDetailActivity;
import com.meltevel.intellectualproperty.module.patrol2.activity.PatrolTaskNoteActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.PatrolMgRecordDetailActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.facility.PatrolMgFacilityActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.facility.PatrolMgFacilityDetailActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.facility.PatrolMgFacilityInfoActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.label.PatrolMgLabelActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.label.PatrolMgLabelAddActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.offline.PatrolMgOfflineListActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanAddActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanDetailActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanMapActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanPeriodActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.plan.PatrolMgPlanRecordActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.point.PatrolMgPointInfoActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.task.PatrolMgTaskActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.task.PatrolMgTaskRecordActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.workbench.PatrolMgCheckAnswerActivity;

import java.util.Map;

/**
 * Implements IRouteGroup with loadInto as its one method; the group string inside each entry is
 * patrol in lower case, not Patrol as in the class name.
 */
public class ARouter$$Group$$Patrol implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Sorting is by full key, so /Patrol/AddLabel and /Patrol/AddPlan come before
    // /Patrol/CheckAnswer; the order is cosmetic.
    atlas.put("/Patrol/AddLabel", RouteMeta.build(RouteType.ACTIVITY, PatrolMgLabelAddActivity.class, "/patrol/addlabel", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/AddPlan", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPlanAddActivity.class, "/patrol/addplan", "patrol", null, -1, Integer.MIN_VALUE));
    // /Patrol/CheckAnswer opens a patrolmg workbench screen, while /Patrol/CheckAnswerConfirm
    // opens a patrol2 screen, so the shared key prefix does not mean a shared package.
    atlas.put("/Patrol/CheckAnswer", RouteMeta.build(RouteType.ACTIVITY, PatrolMgCheckAnswerActivity.class, "/patrol/checkanswer", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/CheckAnswerConfirm", RouteMeta.build(RouteType.ACTIVITY, PatrolCheckAnswerConfirmActivity.class, "/patrol/checkanswerconfirm", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/DownloadDevice", RouteMeta.build(RouteType.ACTIVITY, PatrolDownloadDeviceActivity.class, "/patrol/downloaddevice", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/FacilityDetail", RouteMeta.build(RouteType.ACTIVITY, PatrolMgFacilityDetailActivity.class, "/patrol/facilitydetail", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/FacilityInfo", RouteMeta.build(RouteType.ACTIVITY, PatrolMgFacilityInfoActivity.class, "/patrol/facilityinfo", "patrol", null, -1, Integer.MIN_VALUE));
    // Key and class name diverge here: /Patrol/FacilityList opens PatrolMgFacilityActivity, and
    // /Patrol/LabelList, /Patrol/PlanList and /Patrol/TaskList likewise open classes without List
    // in their names.
    atlas.put("/Patrol/FacilityList", RouteMeta.build(RouteType.ACTIVITY, PatrolMgFacilityActivity.class, "/patrol/facilitylist", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/LabelList", RouteMeta.build(RouteType.ACTIVITY, PatrolMgLabelActivity.class, "/patrol/labellist", "patrol", null, -1, Integer.MIN_VALUE));
    // Six keys take their classes from the patrol2 package: /Patrol/Main, /Patrol/Sign,
    // /Patrol/TaskDetail, /Patrol/TaskNote, /Patrol/DownloadDevice and /Patrol/CheckAnswerConfirm.
    // All the others use patrolmg.
    atlas.put("/Patrol/Main", RouteMeta.build(RouteType.ACTIVITY, PatrolMainActivity.class, "/patrol/main", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/OfflineList", RouteMeta.build(RouteType.ACTIVITY, PatrolMgOfflineListActivity.class, "/patrol/offlinelist", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/PlanDetail", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPlanDetailActivity.class, "/patrol/plandetail", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/PlanList", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPlanActivity.class, "/patrol/planlist", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/PlanMap", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPlanMapActivity.class, "/patrol/planmap", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/PlanPeriod", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPlanPeriodActivity.class, "/patrol/planperiod", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/PlanRecord", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPlanRecordActivity.class, "/patrol/planrecord", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/PointInfo", RouteMeta.build(RouteType.ACTIVITY, PatrolMgPointInfoActivity.class, "/patrol/pointinfo", "patrol", null, -1, Integer.MIN_VALUE));
    // /Patrol/RecordDetail uses PatrolMgRecordDetailActivity from patrolmg.activity itself rather
    // than from one of its subpackages.
    atlas.put("/Patrol/RecordDetail", RouteMeta.build(RouteType.ACTIVITY, PatrolMgRecordDetailActivity.class, "/patrol/recorddetail", "patrol", null, -1, Integer.MIN_VALUE));
    // /Patrol/Sign opens Patrol2SignActivity; the 2 appears only in the class name, not in the key
    // or the stored path /patrol/sign.
    atlas.put("/Patrol/Sign", RouteMeta.build(RouteType.ACTIVITY, Patrol2SignActivity.class, "/patrol/sign", "patrol", null, -1, Integer.MIN_VALUE));
    // TaskDetail and TaskList point into different packages, patrol2 and patrolmg.task, so the two
    // task screens live apart even though their keys sit side by side.
    atlas.put("/Patrol/TaskDetail", RouteMeta.build(RouteType.ACTIVITY, PatrolTaskDetailActivity.class, "/patrol/taskdetail", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/TaskList", RouteMeta.build(RouteType.ACTIVITY, PatrolMgTaskActivity.class, "/patrol/tasklist", "patrol", null, -1, Integer.MIN_VALUE));
    atlas.put("/Patrol/TaskNote", RouteMeta.build(RouteType.ACTIVITY, PatrolTaskNoteActivity.class, "/patrol/tasknote", "patrol", null, -1, Integer.MIN_VALUE));
    // This is the last entry; as with every other put, a key already present in the map would be
    // overwritten by this new RouteMeta.
    atlas.put("/Patrol/TaskRecord", RouteMeta.build(RouteType.ACTIVITY, PatrolMgTaskRecordActivity.class, "/patrol/taskrecord", "patrol", null, -1, Integer.MIN_VALUE));
  }
}
