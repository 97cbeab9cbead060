/*
 * Defines the permission marks used for access checks: each constant holds a parent mark letter
 * and, for sub-permissions, a child mark as well. The one-argument constructor flags a constant as
 * a parent, and the two-argument constructor flags it as a child. getOfParent looks a mark up by
 * linear scan in declaration order, so the first constant carrying that parent mark wins.
 */
package com.meltevel.intellectualproperty.auth;

import com.meltevel.community.common.util.StringUtils;

/**
 * Parent-only constants such as OpenDoor are declared before their children, so getOfParent("A")
 * yields OpenDoor rather than BluetoothOpenDoor.
 */
public enum AuthConstant {
    /******************************************  放开门禁  *****************************************/
    OpenDoor("A"),
    /**
     * Child constants repeat their parent's letter as parentAuthMark, so a parent-mark lookup also
     * matches them.
     */
    BluetoothOpenDoor("A", "A1"),
    QRCodeOpenDoor("A", "A2"),
    RemoteOpenDoor("A", "A3"),
    /******************************************  公告管理  *****************************************/
    Article("F"),
    Article_Release("F", "F1"),
    Article_Check("F", "F2"),
    /******************************************  住户管理  *****************************************/
    HouseMember("G"),
    HouseMember_Sensitivity("G", "G1"),
    /****************************************  注册审批  ****************************************/
    MemberReg("H"),
    /******************************************  访客管理  *****************************************/
    Visitor("I"),
    /******************************************  我的工单  *****************************************/
    MyWorkOrder("J"),
    /******************************************  全部工单  *****************************************/
    AllWorkOrder("K"),
    /******************************************  通讯录  *****************************************/
    AddressBook("Q"),
    /******************************************  智能抄表  *****************************************/
    Meter("S"),
    /******************************************  巡更  *****************************************/
    Patrol("T"),
    Patrol_Plan("T", "T1"),
    Patrol_Task("T", "T2"),
    Patrol_Facility("T", "T3"),
    Patrol_Offline("T", "T5"),
    /******************************************  设施设备  *****************************************/
    DeviceManage("V"),
    DeviceManageEdit("V", "V1"),
    /******************************************  转派工单  *****************************************/
    WorkOrderEdit("W"),
    /******************************************  监控  *****************************************/
    Monitoring("X"),
    /******************************************  门禁授权  *****************************************/
    DoorAuth("Y"),
    /******************************************  车辆查询  *****************************************/
    CarQuery("R"),
    /***************************************  出入小记录  ******************************************/
    ScanPassCode("O", "O1"),
    /**
     * The "O" group has no parent-only constant, so getOfParent("O") returns ScanPassCode, whose
     * isParent() is false.
     */
    ScanVisitorCode("O", "O2"),
    /***************************************  账单查询  ******************************************/
    PropertyFeeQuery("P"),
    /**************************************    考勤打卡   *********************************************/
    Attendance("L");

    private String parentAuthMark;//父权限标识
    private String childAuthMark;//子权限标识
    /**
     * Set only by the constructors: true when no child mark was given; childAuthMark then stays
     * null.
     */
    private boolean parent;

    AuthConstant(String parentAuthMark) {
        this.parentAuthMark = parentAuthMark;
        parent = true;
    }

    AuthConstant(String parentAuthMark, String childAuthMark) {
        this.parentAuthMark = parentAuthMark;
        this.childAuthMark = childAuthMark;
        parent = false;
    }

    /**
     * Compares against parentAuthMark only and returns the first match in values() order, or null
     * when no constant carries parentMark.
     */
    public static AuthConstant getOfParent(String parentMark) {
        AuthConstant[] mAuthConstants = values();
        for (AuthConstant constant : mAuthConstants) {
            if (StringUtils.equals(constant.getParentAuthMark(), parentMark)) {
                return constant;
            }
        }
        return null;
    }

    public String getChildAuthMark() {
        return childAuthMark;
    }

    public String getParentAuthMark() {
        return parentAuthMark;
    }

    public boolean isParent() {
        return parent;
    }
}
