/*
 * Lists the workbench menu entries, each pairing a Chinese title with the permission constant that
 * gates it. getMenuList walks the entries in declaration order and keeps only those the current
 * session's AuthConfig grants, so the order of the constants here is the order the menu shows.
 * Every entry reports the same generic menu icon.
 */
package com.meltevel.intellectualproperty.em.main;

import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * Workbench menu entries, each shown only with its permission.
 */
public enum MenuEm {
    HouseMember("住户管理", AuthConstant.HouseMember),
    AllWorkOrder("全部工单", AuthConstant.AllWorkOrder),
    AddressBook("通讯录", AuthConstant.AddressBook),
    Visitor("访客管理", AuthConstant.Visitor),
    MeterRecord("智能抄表", AuthConstant.Meter),
    PatrolManage("巡更", AuthConstant.Patrol),
    DeviceManage("设施设备", AuthConstant.DeviceManage),
    Monitoring("监控", AuthConstant.Monitoring),
    DoorAuth("门禁授权", AuthConstant.DoorAuth),
    Article("公告管理", AuthConstant.Article),
    CarQuery("车辆查询", AuthConstant.CarQuery),
    PropertyFeeQuery("账单查询", AuthConstant.PropertyFeeQuery),
    MyWorkOrder("我的工单", AuthConstant.MyWorkOrder),
    MemberReg("注册审批", AuthConstant.MemberReg),
    RemoteOpenDoor("远程开门", AuthConstant.RemoteOpenDoor),
    Attendance("考勤打卡", AuthConstant.Attendance);

    private final String name;
    private final AuthConstant auth;

    MenuEm(String name, AuthConstant auth) {
        this.name = name;
        this.auth = auth;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return R.drawable.ic_menu_item;
    }

    /**
     * The entries the current user's permissions allow, in menu order.
     */
    public static List<MenuEm> getMenuList() {
        // The config is fetched from the session on every call, so the result follows whatever
        // permissions are loaded at that moment rather than a cached list.
        AuthConfig config = AppSession.getInstance().getAuthConfig();
        List<MenuEm> menus = new ArrayList<>();
        for (MenuEm menu : values()) {
            // For example, a user granted only the Visitor and Attendance permissions gets
            // [Visitor, Attendance], and a user with none gets an empty list.
            if (config.hasPermission(menu.auth)) menus.add(menu);
        }
        return menus;
    }
}
