package com.meltevel.intellectualproperty.bean.message;

/**
 * 消息类型
 */
public enum MessageType {
    //工单
    WorkOrder,
    //物品放行
    ReleaseArticle,
    //住户审核
    MemberReg,
    //巡航任务
    PatrolTask,
    //访客预约
    VisitorReservation
}
