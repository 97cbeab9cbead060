/*
 * Enumerates the backlog categories, each with a numeric code, a display label and the permission
 * that gates it. get() filters the constants by the current session's permission config.
 * getOfVal() maps a numeric code back to its constant.
 */
package com.meltevel.intellectualproperty.bean.backlog;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办类型，各自受一个权限控制
 */
public enum BacklogType {
    WorkOrder(1, "工单", AuthConstant.MyWorkOrder),
    Article(2, "公告", AuthConstant.Article),
    MemberReg(3, "注册审批", AuthConstant.MemberReg),
    Patrol(4, "巡更任务", AuthConstant.Patrol_Task),
    VisitorReservation(5, "访客预约", AuthConstant.Visitor);

    private final int val;
    private final String str;
    private final AuthConstant auth;

    BacklogType(int val, String str, AuthConstant auth) {
        this.val = val;
        this.str = str;
        this.auth = auth;
    }

    public int getVal() {
        return val;
    }

    public String getStr() {
        return str;
    }

    /**
     * 当前账号有权限的待办类型
     */
    public static BacklogType[] get() {
        // Reads the permission config from the session singleton on every call, so the result
        // follows the account currently held there. A null config would throw NullPointerException
        // on the first check.
        AuthConfig config = AppSession.getInstance().getAuthConfig();
        List<BacklogType> types = new ArrayList<>();
        // values() yields declaration order, so the array keeps the order WorkOrder, Article,
        // MemberReg, Patrol, VisitorReservation, minus any types without permission.
        for (BacklogType type : values()) {
            if (config.hasPermission(type.auth)) types.add(type);
        }
        return types.toArray(new BacklogType[0]);
    }

    /**
     * 未知的值返回 null
     */
    public static BacklogType getOfVal(int val) {
        // Linear scan over the constants; for example, 3 gives MemberReg, while 0 or 6 give null.
        for (BacklogType type : values()) {
            if (type.val == val) return type;
        }
        return null;
    }
}
