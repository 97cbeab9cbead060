/*
 * One row of a backlog search result list, either a section title for a backlog type or a single
 * backlog entry of that type. Each constructor sets itemType, which tells which getter holds the
 * row's data. At most one of the five payload fields is filled, and it matches itemType; the
 * getters for the others return null.
 */
package com.meltevel.intellectualproperty.bean.backlog;

import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;

/**
 * 待办搜索结果的一行：类型标题（2）或某类型的一条待办（4 工单，5 公告，6 注册审批，7 巡更任务，8 访客预约）
 */
public class BacklogSearchItem {
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_JOB = 4;
    public static final int TYPE_ARTICLE = 5;
    public static final int TYPE_MEMBER_APPLY = 6;
    public static final int TYPE_PATROL_TASK = 7;
    public static final int TYPE_VISITOR_RESERVATION = 8;

    private int itemType;
    private BacklogType backlogType;
    private JobBean job;
    private Article article;
    private MemberApplyBean memberApply;
    private PatrolTask patrolTask;
    private VisitorReservation visitorReservation;

    /**
     * Title row: no payload field is set, so every payload getter returns null.
     */
    public BacklogSearchItem(BacklogType backlogType) {
        this.itemType = TYPE_TITLE;
        this.backlogType = backlogType;
    }

    /**
     * 一条待办，itemType 由 item 的类型决定
     */
    public BacklogSearchItem(BacklogType backlogType, Object item) {
        this.backlogType = backlogType;
        // If item is none of the five classes, itemType stays at its default 0 and no payload is
        // stored. This includes a null item, because instanceof is false for null. 0 matches no
        // TYPE_ constant, so callers that switch on itemType fall through for such rows.
        if (item instanceof JobBean) {
            itemType = TYPE_JOB;
            job = (JobBean) item;
        } else if (item instanceof Article) {
            itemType = TYPE_ARTICLE;
            article = (Article) item;
        } else if (item instanceof MemberApplyBean) {
            itemType = TYPE_MEMBER_APPLY;
            memberApply = (MemberApplyBean) item;
        } else if (item instanceof PatrolTask) {
            itemType = TYPE_PATROL_TASK;
            patrolTask = (PatrolTask) item;
        } else if (item instanceof VisitorReservation) {
            itemType = TYPE_VISITOR_RESERVATION;
            visitorReservation = (VisitorReservation) item;
        }
    }

    public int getItemType() {
        return itemType;
    }

    public BacklogType getBacklogType() {
        return backlogType;
    }

    public JobBean getJob() {
        return job;
    }

    public Article getArticle() {
        return article;
    }

    public MemberApplyBean getMemberApply() {
        return memberApply;
    }

    public PatrolTask getPatrolTask() {
        return patrolTask;
    }

    public VisitorReservation getVisitorReservation() {
        return visitorReservation;
    }
}
