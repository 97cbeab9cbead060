/*
 * A patrol plan as read from the server: start and end dates, working hours, period, head and
 * executors, reminder and overtime minutes, options, and the number of tasks it has produced. Only
 * id, type and name have setters; every other field has a getter only and is filled from outside
 * this class.
 */
package com.meltevel.intellectualproperty.bean.patrolmg;

import java.io.Serializable;

/**
 * 巡更计划
 */
public class PatrolMgPlan implements Serializable {

    private int id;
    private int type;
    private String name;
    private String typeText;
    /**
     * 1 启用，2 停用
     */
    private int state;
    /**
     * Display text paired with the int state; nothing in this class keeps the two in step.
     */
    private String stateText;
    private String routeName;
    /**
     * 巡更周期（天）
     */
    private int period;
    /**
     * Dates and working times are kept as plain strings in whatever format arrives; nothing here
     * parses or checks them.
     */
    private String startDate;
    private String endDate;
    private String workStartTime;
    private String workEndTime;
    private String headName;
    private String pmuNames;
    /**
     * 提前提醒、超时时间（分钟），0 为不设置
     */
    private int preMinute;
    private int overtime;
    private String remark;
    /**
     * validateTime and autoStart are plain flags that read false when absent.
     */
    private boolean validateTime;
    private boolean autoStart;
    private String labelName;
    /**
     * 计划已生成的任务数
     */
    private int taskCount;
    /**
     * 计划已过结束日期
     */
    private boolean ended;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeText() {
        return typeText;
    }

    public int getState() {
        return state;
    }

    public String getStateText() {
        return stateText;
    }

    public String getRouteName() {
        return routeName;
    }

    public int getPeriod() {
        return period;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public String getHeadName() {
        return headName;
    }

    public String getPmuNames() {
        return pmuNames;
    }

    public int getPreMinute() {
        return preMinute;
    }

    public int getOvertime() {
        return overtime;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isValidateTime() {
        return validateTime;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public String getLabelName() {
        return labelName;
    }

    /**
     * A count stored as received, not counted here; it reads 0 when absent.
     */
    public int getTaskCount() {
        return taskCount;
    }

    /**
     * Stored as received, not worked out from endDate, so it is only as current as the data it
     * came with.
     */
    public boolean isEnded() {
        return ended;
    }
}
