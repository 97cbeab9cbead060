/*
 * Maps notification command strings to enum constants so that callers can branch on a constant
 * instead of a raw string. fromValue scans the constants in declaration order and returns the
 * first whose string equals the input. It returns null when the input is empty or matches nothing.
 */
package com.meltevel.intellectualproperty.message.cmd;

import com.meltevel.community.common.util.StringUtils;

public enum NotificationCmd {

    WorkOrderDetail("jobDetail"),
    ReleaseArticle("itemsReleaseDetail"),
    MemberReg("hasNewPeopleRegApplication"),
    WorkOrderChargeSuccess("jobChargeSuccess"),
    PatrolTask("patrolJob"),
    VisitorReservation("visitorCheck"),
    Web("WebPage"),
    AccountSignOut("accountSignOut");


    /**
     * String form of the constant; it is set once by the constructor and compared by fromValue.
     */
    private String value;

    NotificationCmd(String value) {
        this.value = value;
    }

    public static NotificationCmd fromValue(String value) {
        if (StringUtils.isEmpty(value)) return  null;
        for (NotificationCmd item : values()) {
            if (StringUtils.equals(item.getValue(), value)) {
                return item;
            }
        }
        return null;
    }
    public String getValue() {
        return value;
    }
}
