package com.meltevel.intellectualproperty.em.patrolmg;

/**
 * Option lists the patrol screens ask the server for, with the pick dialog's title.
 */
public enum PatrolMgSearchTypeEm {
    PatrolType("选择类型"),
    PlanState("选择状态"),
    PlanPreMinute("提前提醒"),
    PlanOverTime("超时时间"),
    RecordStateIng("选择状态"),
    RecordStateEnd("选择状态");

    public final String title;

    PatrolMgSearchTypeEm(String title) {
        this.title = title;
    }
}
