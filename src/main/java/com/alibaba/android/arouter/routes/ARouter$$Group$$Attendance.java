/*
 * Adds four attendance screens (calendar, clock, location and statistics) as activity routes to
 * the map the caller passes in. Only that map is touched, and no state is kept between calls.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceCalendarActivity;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceClockActivity;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceLocationActivity;
import com.meltevel.intellectualproperty.module.attendance.activity.AttendanceStatisticsActivity;

import java.util.Map;

public class ARouter$$Group$$Attendance implements IRouteGroup {
  /**
   * atlas must be non-null, or the first put throws. A key already present, such as one loaded
   * earlier, is overwritten by Map.put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group string is the first path segment in lower case. "/Attendance/Calendar" gives group
    // "attendance" and path "/attendance/calendar".
    atlas.put("/Attendance/Calendar", RouteMeta.build(RouteType.ACTIVITY, AttendanceCalendarActivity.class, "/attendance/calendar", "attendance", null, -1, Integer.MIN_VALUE));
    atlas.put("/Attendance/Clock", RouteMeta.build(RouteType.ACTIVITY, AttendanceClockActivity.class, "/attendance/clock", "attendance", null, -1, Integer.MIN_VALUE));
    atlas.put("/Attendance/Location", RouteMeta.build(RouteType.ACTIVITY, AttendanceLocationActivity.class, "/attendance/location", "attendance", null, -1, Integer.MIN_VALUE));
    atlas.put("/Attendance/Statistics", RouteMeta.build(RouteType.ACTIVITY, AttendanceStatisticsActivity.class, "/attendance/statistics", "attendance", null, -1, Integer.MIN_VALUE));
  }
}
