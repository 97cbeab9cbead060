package com.meltevel.intellectualproperty.em.patrol;

import com.meltevel.intellectualproperty.R;

/**
 * Entries of the patrol home, with the route each opens (Sign and Chart are handled in place).
 */
public enum PatrolMenuEm {
    Sign("巡更签到", null),
    Chart("统计", null),
    Scan("扫码签到", "/Scan/Main"),
    Plan("巡更计划", "/Patrol/PlanList"),
    Task("巡更任务", "/Patrol/TaskList"),
    Facility("巡更点设施", "/Patrol/FacilityList"),
    OfflineList("离线记录", "/Patrol/OfflineList");

    public final String title;
    public final String path;
    public final int icon = R.drawable.ic_menu_item;

    PatrolMenuEm(String title, String path) {
        this.title = title;
        this.path = path;
    }
}
